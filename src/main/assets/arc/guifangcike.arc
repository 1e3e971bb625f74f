# guifangcike: 2 textures
anim # 0 stand
300ms 0 0 0 | 1 20 10
300ms 0 0 3 | 1 20 13
anim # 1 fight, hit on the middle frame
0 -8 0 | 1 12 10
0 12 4 | 1 32 14
0 24 0 | 1 44 10
anim # 2 wound
0 -10 0 | 1 10 10
0 -4 0 | 1 16 10
anim # 3 death
0 -6 0 | 1 14 10
0 -12 0 | 1 8 10
400ms 0 -16 0 v | 1 4 10
anim # 4 skill
0 0 0 | 1 20 10
0 0 8 | 1 20 18
0 0 16 | 1 20 26
anim # 5 stunt (never played)
0 0 0 | 1 20 10
anim # 6 walk
0 0 0 | 1 20 10
0 0 4 | 1 20 14
0 0 0 | 1 20 10
0 0 4 | 1 20 14
