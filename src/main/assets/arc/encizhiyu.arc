# encizhiyu: effect, anim 0 acts on frame 4
anim # 0
0 0 0
0 0 6
0 0 12
0 0 6
0 0 0
0 0 -6
