# hengsao: travelling effect (TX004 moves it), anim 0
anim # 0
0 0 0
0 0 4
0 0 0
0 0 4
0 0 0
0 0 4
0 0 0
0 0 4
0 0 0
0 0 4
