# chuansongmen: teleporter, anim 0 loops
anim # 0 idle
200ms 0 0 0
200ms 0 0 0 h
200ms 0 0 4
200ms 0 0 4 h
