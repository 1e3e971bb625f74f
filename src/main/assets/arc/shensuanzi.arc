# shensuanzi: NPC, anim 0 idle
anim # 0 idle
400ms 0 0 0
400ms 0 0 2
