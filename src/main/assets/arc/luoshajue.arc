# luoshajue: effect, anim 0 hits on frame 2
anim # 0
0 0 0
0 0 6
0 0 12
0 0 6
0 0 0
