# dianji: tap marker, anim 0 played once
anim # 0 tap
0 0 0
0 0 3
0 0 6
0 0 9
