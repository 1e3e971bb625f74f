# nuqi: full-energy aura, anim 0 loops
anim # 0 aura
0 0 0
0 0 4
0 0 8
0 0 4
