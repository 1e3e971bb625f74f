# tianyinqianshi: 2 textures
anim # 0 stand
300ms 0 0 0 | 1 0 0
300ms 0 0 3 | 1 0 3
anim # 1 fight, hit on the middle frame
0 -8 0 | 1 -8 0
0 12 4 | 1 12 4
0 24 0 | 1 24 0
anim # 2 wound
0 -10 0 | 1 -10 0
0 -4 0 | 1 -4 0
anim # 3 death
0 -6 0 | 1 -6 0
0 -12 0 | 1 -12 0
400ms 0 -16 0 v | 1 -16 0
anim # 4 skill
0 0 0 | 1 0 0
0 0 8 | 1 0 8
0 0 16 | 1 0 16
anim # 5 stunt (never played)
0 0 0 | 1 0 0
anim # 6 walk
0 0 0 | 1 0 0
0 0 4 | 1 0 4
0 0 0 | 1 0 0
0 0 4 | 1 0 4
