# tiangangshixue: effect, anims 0 and 1 act on frame 2
anim # 0
0 0 0
0 0 6
0 0 12
0 0 6
0 0 0
anim # 1
0 0 0 h
0 0 6 h
0 0 12 h
0 0 6 h
0 0 0 h
