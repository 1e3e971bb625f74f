# shanxiao: 1 textures
anim # 0 stand
300ms 0 0 0
300ms 0 0 3
anim # 1 fight, hit on the middle frame
0 -8 0
0 12 4
0 24 0
anim # 2 wound
0 -10 0
0 -4 0
anim # 3 death
0 -6 0
0 -12 0
400ms 0 -16 0 v
anim # 4 skill
0 0 0
0 0 8
0 0 16
