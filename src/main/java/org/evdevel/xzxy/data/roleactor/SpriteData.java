/*
 * Holds one combatant's stats and runs its turn in a battle driven by a DataWorld. Stats come
 * either from setLev, which scales the six getData values by level, or from setHeroData, which
 * copies a hero's role plus equipment totals and skills. onFight picks a target, then tries a rage
 * stunt, an active skill or a plain attack, logging to the world's history container and advancing
 * with world.next(). Damage reaches the target's onWound, which may call world.death, and
 * addStuntValue builds rage on both sides.
 */
package org.evdevel.xzxy.data.roleactor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.interfaces.DataWorld;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.evdevel.xzxy.UserDatas.EquipData;
import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.effects.entity.SkillData;
import org.evdevel.xzxy.role.entity.RoleData;

public class SpriteData {
	public DataWorld world;
	public static final int PLAYER = 0;
	public static final int ENEMY = 1;
	/**
	 * PLAYER or ENEMY, set by the subclass constructor through setAsRole; onFight uses it to
	 * choose the opposing side.
	 */
	public int role;
	/**
	 * Target search treats ids as rows of three, players numbered from 0 and enemies from 10.
	 */
	public Integer id;
	public Fight fight = Fight.Near;
	public boolean death = false;
	public int hero_id;
	public String rolename;// 名称
	public int lev; // 等级
	public float basetizhi;// 体质
	public float basegongji;// 攻击
	public float baseshenfa;// 身法
	public float basexianshu;// 仙术
	public float hp; // 生命值
	public float maxhp;
	public float defense; // 防御
	public float attack; // 攻击
	public float hited;// 命中
	public float dodge;// 闪避
	/**
	 * Crit chance as a fraction: 0.1 gives a 10% chance once onFight scales it by 100.
	 */
	public float baoji;// 暴击
	public float crit;// 法术攻击
	public float spells;// 法术防御
	/**
	 * Rage; addStuntValue keeps it at most 100, and a stunt is tried only at 100.
	 */
	public float nuqi;
	public float basenuqi;
	public float basenuqizengjia;
	/**
	 * Id of the current target, kept between turns until the world no longer finds it.
	 */
	public Integer mubiao;
	public org.evdevel.xzxy.spritedata.entity.Fight.FightListener fightListener;
//临时修改数据
	public float updefense;
	
	public float upattack;
	public float upcrit;
	public float upspells;
	/**
	 * While set, the next turn skips stunt and skill, then clears the flag.
	 */
	public boolean jinengfengyin;
	/**
	 * While set, the whole next turn is lost, then the flag clears.
	 */
	public boolean xingdongjinzhi;
	public enum Fight {
		Near, Far
	}	
	/**
	 * Example: ds[0]=5 at lev 3 gives basetizhi 25, so hp and maxhp 250 and defense 25; rage
	 * restarts at basenuqi.
	 */
	public void setLev(int lev) {
		this.lev = lev;
		float[] ds = getData();
		basetizhi = ds[0] * (lev + 2);
		basegongji = ds[1] * (lev + 2);
		baseshenfa = ds[2] * (lev + 2);
		basexianshu = ds[3] * (lev + 2);
		basenuqi = ds[4];
		basenuqizengjia = ds[5];
		nuqi = basenuqi;
		hp = basetizhi * 10;
		defense = basetizhi;
		attack = basegongji * 1.5f;
		hited = baseshenfa * 1.05f;
		dodge = baseshenfa * 0.95f;
		baoji = baseshenfa * 0.001f;
		crit = basexianshu;
		spells = basexianshu * 0.5f;
		maxhp = hp;
		printInfo();
	}

	// 体质 攻击 身法 仙术 基础怒气 怒气增加
	public float[] getData() {
		// With these zeros setLev yields zero stats unless a subclass overrides getData.
		return new float[] { 0, 0, 0, 0, 0, 0 };
	}

	/**
	 * Takes attributes and role plus equipment totals from a HeroData instead of deriving them
	 * from level; the hero's life value becomes both hp and maxhp.
	 */
	public void setHeroData(HeroData hd) {
		RoleData rd = hd.getRoleData();
		EquipData ed = hd.getEquipData();
		hero_id = hd.hero_id;
		lev = hd.hero_lev;
		basetizhi = rd.curtizhi;
		basegongji = rd.curgongji;
		baseshenfa = rd.curshenfa;
		basexianshu = rd.curxianshu;
		basenuqi = rd.basenuqi;
		nuqi = basenuqi;
		basenuqizengjia = rd.basenuqizengjia;
		hp = hd.getShengming();
		defense = rd.rolefangyuli.add(ed.equipfangyuli).floatValue();
		attack = rd.rolegongjili + ed.equipgongjili;
		hited = rd.rolemingzhong.add(ed.equipmingzhong).floatValue();
		dodge = rd.roleshanbi.add(ed.equipshanbi).floatValue();
		baoji = rd.rolebaoji.add(ed.equipbaoji).floatValue();
		crit = rd.rolemofagongji + ed.equipmofagongji;
		spells = rd.rolemofafangyu + ed.equipmofafangyu;
		maxhp = hp;
		
		// Entries are added to the existing maps, not replacing them: JueJi entries become stunts,
		// Zhudong entries active skills.
		Set<Integer> keys = hd.skillMapJueJi.keySet();
		for(Integer key : keys){
			stunts.put(key, hd.skillMapJueJi.get(key));
		}
		keys = hd.skillMapZhudong.keySet();
		for(Integer key : keys){
			skills.put(key, hd.skillMapZhudong.get(key));
		}
		printInfo();
	}

	public Random random = new Random();
	public Map<Integer, SkillData> stunts=new HashMap<Integer, SkillData>();
	public Map<Integer, SkillData> skills=new HashMap<Integer, SkillData>();
	public void printInfo() {
		System.out.println("===================================");
		System.out.println("角色：" + rolename);
		System.out.println("等级：" + lev);
		System.out.println("生命力：" + hp);
		System.out.println("防御力：" + defense);
		System.out.println("攻击：" + attack);
		System.out.println("命中：" + hited);
		System.out.println("闪避：" + dodge);
		System.out.println("暴击：" + baoji);
		System.out.println("魔法攻击：" + crit);
		System.out.println("魔法防御：" + spells);
		System.out.println("===================================");
	}
	/**
	 * Order: record the acting id, honour an action ban, resolve a target, then stunt, skill or
	 * plain attack.
	 */
	public void onFight() {
		try {
			world.getHistoryContainer().put("src", getId());
			// The ban costs exactly this turn: cleared, logged, and the world advanced without
			// acting.
			if(xingdongjinzhi){
				xingdongjinzhi = false;
				world.getHistoryContainer().put("jiechuxingdongjinzhi", true);
				world.next();
				return;
			}
			boolean isplayer = role == PLAYER;
			
			SpriteData target = null;
			if(mubiao != null){
				target=world.findSpriteData(mubiao);
				if(target == null){
					mubiao = null;
				}
			}
			if(mubiao == null){
				int hg;
				if(isplayer){
					// Row from the id: player 4 gives 4/3 = 1; enemy 14 gives (14-10)/3 = 1.
					hg = getId()/3;
				}else{
					hg = (getId()-10)/3;
				}
				int otherRole = 1;
				if(!isplayer){
					otherRole = 0;
				}
				for(int i = 0; i < 3; i++){
					// Player 4 tries enemy ids 13, 14, 15 in that order; enemy 14 tries player ids
					// 5, 4, 3.
					target = world.findSpriteData(((isplayer?i:2-i) + hg*3+(isplayer?10:0)));
					if(target != null){
						break;
					}
				}
				// Nobody in the matching row: pick at random among the other side's sprites.
				if(target == null){
					List<SpriteData> roles = world.findSpriteDatas(otherRole);
					if(roles.size() > 0){
						target = roles.get(random.nextInt(roles.size()));
					}
				}
			}
			// No target at all: return without acting or calling world.next().
			if(target==null)return;
			mubiao = target.getId();
			// A stunt needs no seal and full rage; if it doesn't launch the skill is tried, and a
			// seal lasts only until this plain attack.
			if((!jinengfengyin && nuqi>=100) && createStunt())return;
			if(!jinengfengyin && createSkill())return;
			if(jinengfengyin){
				jinengfengyin = false;
				world.getHistoryContainer().put("jiechujinengfengyin", true);
			}
			onFight(target);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void onFight(SpriteData sd){
		try {
			JSONObject jo = new JSONObject();
			jo.put("mubiao", mubiao);
			// Hit when a 1..100 roll is at most rate×100: rate 0.85 gives 85%, and a rate of 1 or
			// more always hits.
			boolean hit = random.nextInt(100) + 1 <= getMingZhongLv(sd)*100;
			if(hit){
				float sh;
				boolean baoji = random.nextInt(100) + 1 <= this.baoji*100;
				if(baoji){
					sh = getBaoJiShangHai(sd);
	
					if(fightListener!=null)
						fightListener.fightMessage("【"+(role==PLAYER?"己方":"敌方")
							+"："+rolename+"】对【"+
							(sd.role==PLAYER?"己方":"敌方")+
							"："+sd.rolename+"】造成【"+(int) Math.floor(sh)+"】的暴击伤害");
					world.getHistoryContainer().put("baoji", jo);
				}else{
					sh = getWuLiShangHai(sd);

					if(fightListener!=null)
					fightListener.fightMessage("【"+(role==PLAYER?"己方":"敌方")
						+"："+rolename+"】对【"+
						(sd.role==PLAYER?"己方":"敌方")+
						"："+sd.rolename+"】造成【"+(int) Math.floor(sh)+"】伤害");
					world.getHistoryContainer().put("putong", jo);
				}
				// The target takes damage, and gains rage in onWound, before the attacker gains
				// its own.
				sd.onWound(sh);
				jo.put("sh", sh);
				addStuntValue();
			}else{
				if(fightListener!=null)
				fightListener.fightMessage("【"+(sd.role==PLAYER?"己方":"敌方")+"："+sd.rolename+"】闪避了【"+(role==PLAYER?"己方":"敌方")
						+"："+rolename+"】的攻击");
				world.getHistoryContainer().put("shanbi", jo);
			}
			world.next();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 物理伤害
	public float getWuLiShangHai(SpriteData sd) {
		// Attack squared over attack plus defense: attack 30 against defense 20 gives 900/50 = 18,
		// approaching attack as defense falls.
		return ((attack+upattack) * (attack+upattack)) / ((attack + upattack) + sd.defense+sd.updefense);
	}
	
	// 法术伤害
	public float getFaShuShangHai(SpriteData sd) {
		// Same shape using spell attack and spell defense; not called in this class.
		return ((crit+upcrit) * (crit+upcrit)) / ((crit + upcrit) + sd.spells+sd.upspells);
	}

	// 命中率
	public float getMingZhongLv(SpriteData sd) {
		// hited 10 against dodge 20 gives 0.5 + 0.35 = 0.85; a ratio of 0.65 or more means a sure
		// hit.
		return hited / sd.dodge + 0.35f;
	}

	public float getBaoJiShangHai(SpriteData sd) {
		// 18 physical damage becomes 45.
		return getWuLiShangHai(sd) * 2.5f;
	}

	/**
	 * hp floors at 0 and the death is reported to the world; the wounded sprite still gains rage
	 * afterwards.
	 */
	public void onWound(float shanghai) {
		hp -= shanghai;
		if(hp <= 0){
			hp = 0;
			if(fightListener!=null)
			fightListener.fightMessage("【"+(role==PLAYER?"己方":"敌方")+"："+rolename+"】"+"阵亡了!");
			world.death(this);
		}
		addStuntValue();
	}
	
	public void addStuntValue(){
		// Only sprites with a stunt gain rage, capped at 100: 90 plus a gain of 25 yields 100.
		if(stunts.size()>0)
			nuqi += Math.min(basenuqizengjia, 100 - nuqi);
	}
	
	public void treatment(float zhiliao) {
		hp += zhiliao;
		if(hp > maxhp){
			hp = maxhp;
		}
	}
	
	//提高防御力
	public void tigaofangyuli(float fangyuli){
		// Each buff applies only while its slot is zero, so a second call neither stacks nor
		// replaces it.
		if(updefense == 0){
			updefense = fangyuli;
		}
		if(upspells == 0){
			upspells = fangyuli;
		}
	}
	//提高攻击力
		public void tigaogongjili(float gongjili){
			// Same rule as tigaofangyuli: only a zero slot takes the new value.
			if(upattack == 0){
				upattack = gongjili;
			}
			if(upcrit == 0){
				upcrit = gongjili;
			}
		}
	/**
	 * Only the first key in HashMap order is considered; a launched stunt empties rage and
	 * advances the world, while false lets onFight try a skill.
	 */
	public boolean createStunt(){
		Iterator<Integer> it=stunts.keySet().iterator();
		if(it.hasNext()){
			SkillData sjk=stunts.get(it.next());
			if(sjk.islaunch()){
				sjk.skill(this,world,fightListener);
				 nuqi=0;
				 world.next();
				 return true;
			}
		}
		return false;
	}
	
	/**
	 * Same as createStunt for the first active skill, but rage is left unchanged.
	 */
	public boolean createSkill(){
		Iterator<Integer> it=skills.keySet().iterator();
		if(it.hasNext()){
			SkillData sjk=skills.get(it.next());
			if(sjk.islaunch()){
				sjk.skill(this,world,fightListener);
				 world.next();
				 return true;
			}
		}
		return false;
	}
	
	public void setAsRole(int role) {
		this.role = role;
	}

	public int getRole() {
		return role;
	}

	public void setMubiao(Integer mubiao) {
		this.mubiao = mubiao;
	}

	public Integer getMubiao() {
		return mubiao;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}
	
	public void setWorld(DataWorld world) {
		this.world = world;
	}

	public void setFightListener(
			org.evdevel.xzxy.spritedata.entity.Fight.FightListener fightListener) {
		this.fightListener = fightListener;
	}
}
