/*
 * Drives a fighting character from the fight world's turn history. onFight() reads the current
 * history entry and starts a stunt, a skill or a plain attack. Animation callbacks then carry the
 * turn on: onUpdate applies the hit on the attack's second-to-last frame and hands skill effects
 * to the world on the last frame. onActEnd then returns the role to NORMAL and calls next() on the
 * world. Hit points, energy (nuqi), pending effects and the death latch are shared between these
 * steps, while walkTo and walk() move the role on their own.
 */
package org.evdevel.xzxy.roleactor;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.FightWorld;
import com.evdevel.gdx.core.interfaces.World;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.drawables.HPSprite;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.effects.entity.SkillData;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 玩家动画
 * 
 * @id <pre>
 * 动画id 描述
 * 0 站立
 * 1 攻击
 * 2 受伤
 * 3 死亡
 * 4 技能释放
 * 5 气功
 * 6 行走
 * </pre>
 */
public class Role extends ArcticAction {	
	/** 等级 */
	public int lev;
	/** 英雄ID */
	public int hero_id;
	/** 角色位置类型 */
	private int role;
	/** 血 */
	public float hp, maxhp;
	/** 血条 */
	public HPSprite hpbar;
	/**基础能量值*/
	public float basenuqi;
	/**
	 * Energy added per addStuntValue call, clipped so nuqi never goes past 100.
	 */
	public float basenuqizengjia;
	/**能量值*/
	public float nuqi;
	/**名字*/
	public String rolename;//角色名字
	/**目标*/
	protected Integer mubiao,id;
	protected World world;
	
	/**debuff*/
	protected Image xingdongjinzhi;//行动禁止
	protected Image jinengfengyin;//技能封印
	
	/**攻击距离 远战和近战*/
	public static enum Fight{Near,Far}
	public Fight fight=Fight.Near;
	/**技能*/
	public Map<Integer,SkillData> skills;
	public Map<Integer,SkillData> stunts;//气功
	
	/**
	 * The one child effect attached when nuqi reaches 100; the stunt branch of onFight removes it
	 * and sets it to null.
	 */
	protected Effect effect;
	/**
	 * Effects built when a skill or stunt starts; onUpdate gives them to the world on the last
	 * frame and then nulls the list, and while it is non-null no new skill starts.
	 */
	protected List<Effect> currenteffect;
	
	protected boolean death = false;
	/**player*/
	public static final int PLAYER = 0;	
	/**enemy*/
	public static final int ENEMY = 1; 
	/**npc*/
	public static final int NPC = 2;
	
	//虚拟出来的 用来表示状态
	public static final int NORMAL  = 0;
	/**
	 * These values are passed straight to playAction and compared with getAnimIndex, so each one
	 * is also an animation index.
	 */
	public static final int FIGHT  = 1;
	public static final int WOUND =2;
	public static final int DEATH = 3;
	public static final int SKILL = 4;
	public static final int STUNT = 5;

	public static final int WALKING = 6;
	
	public Random random = new Random();
	
	
	public int getHero_id() {
		return hero_id;
	}

	public void setHero_id(int hero_id) {
		this.hero_id = hero_id;
	}

	/**
	 * 构造器
	 * 
	 * @param textures  人物所需的所有图片
	 */
	public Role(Anim[] anims, TextureRegion... textures) {		
		super(anims,textures);
		this.setSpeed(110);
	}
	/**
	 * 设置角色类型
	 * @param role 
	 */
	
	public void setAsRole(int role) {
		this.role = role;
	}
	public int getRole() {
		return role;
	}
	/**
 	 *	动画播放 死亡后不再切换动画
	 */
	@Override
	public void playAction(int index) {
		if(!death){
			// The latch is set before the animation starts, so the death animation itself still
			// plays; later calls are ignored and only forceAction can change it.
			if(index==DEATH)
				death = true;
			super.playAction(index);
		}
	}
	
	/**
	 * 强制播放某一动画
	 * 
	 * @param animindex
	 */
	public void forceAction(int animindex){
		super.playAction(animindex);
	}
	
	/**
	 * 设置攻击目标
	 * @param mubiao 
	 */
	public void setMubiao(Integer mubiao) {
		this.mubiao = mubiao;
	}
	
	public Integer getMubiao() {
		return mubiao;
	}
	
	public void setId(Integer id){
		this.id = id;
	}
	public Integer getId() {
		return id;
	}
	
	public void setWorld(World world){
		this.world=world;
	}
	/**
	 * The two unlock keys are checked first: the first returns after scheduling next(), the second
	 * does not return. A stunt or skill entry returns after preparing its effect; otherwise baoji,
	 * shanbi or putong names the target and the attack starts.
	 */
	public void onFight(){
			try {
				JSONObject data = ((FightWorld)world).getCurHistory();
				//--判断buff
				//---- 解除行动禁止
				if(data.has("jiechuxingdongjinzhi")){
					xingdongjinzhi.getActions().clear();
					// Fades the icon out over 0.5 s, then removes it, shows the text and advances
					// the fight; the return below skips the rest of this history entry.
					xingdongjinzhi.addAction(Actions.sequence(
							Actions.alpha(0,0.5f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									if(xingdongjinzhi!=null)
									xingdongjinzhi.remove();
									xingdongjinzhi = null;
									((FightWorld)world).dropBlood(getX()-getWidth()/2, getY()+getHeight()-20,
											"行动禁止消失！");
									((FightWorld)world).next();
								}
							})
							
					));
					return;
				}
				//---- 解除技能封印
				if(data.has("jiechujinengfengyin")){
					// Same fade, but with no next() and no return, so the rest of the entry is
					// still handled this turn.
					jinengfengyin.getActions().clear();
					jinengfengyin.addAction(Actions.sequence(
							Actions.alpha(0,0.5f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									if(jinengfengyin!=null)
									jinengfengyin.remove();
									jinengfengyin = null;
									((FightWorld)world).dropBlood(getX()-getWidth()/2, getY()+getHeight()-20,
											"技能封印消失！");
								}
							})
							
					));
				}
				
				JSONArray array ;
				
				if(data.has("stunt")){
					array = data.getJSONArray("stunt");
					// Only the first element's name is used; every element adds a value keyed by
					// its mubiao.
					int name = -1;
					Map<Integer,Float> values = new HashMap<Integer,Float>();
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						if(name==-1)
							name = obj.getInt("name");
						if (obj.has("sh"))
							values.put(obj.getInt("mubiao"), Float.valueOf(obj.getString("sh")));
						// zl is stored after sh, so an element with both keeps the zl value for
						// that target.
						if (obj.has("zl"))
							values.put(obj.getInt("mubiao"), Float.valueOf(obj.getString("zl")));
					}
					SkillData skillData = stunts.get(name);
					if(skillData!=null ){
						// A pending effect list blocks a second start until onUpdate has handed
						// the first to the world.
						if(currenteffect == null){
							currenteffect = skillData.createEffect(this,world, values);
							((FightWorld) world).showSkillName(skillData.getClass().getName().replace("org.evdevel.xzxy.effects.entity.DTX", ""));
							this.playAction(SKILL);
							// Spends all energy and removes the effect that addStuntValue attached
							// at 100.
							nuqi = 0;
							effect.remove();
							effect = null;
						}
						
					}
						
					
					
					return;
				}
				
				if(data.has("skill")){
					array = data.getJSONArray("skill");
					int name = -1;
					Map<Integer,Float> values = new HashMap<Integer,Float>();
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						if(name==-1)
							name = obj.getInt("name");
						if (obj.has("sh"))
							values.put(obj.getInt("mubiao"), Float.valueOf(obj.getString("sh")));
					}
					SkillData skillData = skills.get(name);
					if(skillData!=null ){
						if(currenteffect == null){
							currenteffect = skillData.createEffect(this,world, values);
							((FightWorld) world).showSkillName(skillData.getClass().getName().replace("org.evdevel.xzxy.effects.entity.DTX", ""));
							this.playAction(SKILL);
						}
						
					}
						
					
					
					return;
				}
				
				
				
				JSONObject obj;
				//判断暴击 闪避
				if(data.has("baoji")){
					obj = data.getJSONObject("baoji");
				}else if(data.has("shanbi")){
					obj = data.getJSONObject("shanbi");
				}else obj = data.getJSONObject("putong");
				
				Role r = world.findRole(obj.getInt("mubiao"));
				mubiao = r.getId();
				final boolean isplayer = role == PLAYER;
				// Melee roles hop to the target: after 1 s they move to the midpoint raised by 50,
				// then 0.05 s later land 100 units to one side of the target (left for a player,
				// right otherwise) and attack. Start (100,200) and target (500,200) give the
				// midpoint (300,250) and, for a player, the landing spot (400,200).
				if(fight == Fight.Near){
					px =getX();
					py = getY();
					final float mx = r.getX();
					final float my = r.getY();
					final float cx = px+(mx-px)/2;
					final float cy = py+(my-py)/2+50;
					addAction(Actions.delay(1, Actions.run(new Runnable() {
							@Override
							public void run() {
								setPosition(cx, cy);
								addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
		
									@Override
									public void run() {
										setPosition(isplayer?mx-100:mx+100, my);
										playAction(FIGHT);
									}
								})));
							}
						})));
				}else{
					// Ranged roles attack in place; the hit lands through onUpdate.
					playAction(FIGHT);
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Position saved before a melee hop; onActEnd puts the role back there when FIGHT ends.
	 */
	public float px, py;
	/**
	 * 攻击敌人 (包括闪避和暴击)
	 * @param r
	 */
	private void onFight(Role r){
		// Applies the current entry to target r at the hit frame: on shanbi the target sidesteps
		// and takes no damage; otherwise the sh value of baoji or putong is parsed, the attacker
		// gains energy, the target is hurt and the attack sound plays.
		try{
			JSONObject data = ((FightWorld)world).getCurHistory();
			JSONObject obj;
			float sh = 0;
			if(data.has("shanbi")){//被对方闪避了！
				//闪避动作
				final boolean isplayer = r.role == PLAYER;
				// Sidestep 20 units away from the attacker's side in 0.15 s, then back in 0.25 s
				// to the coordinates read when the sequence was built.
				r.addAction(Actions.sequence(Actions.moveTo(r.getX()+(isplayer?-20:20), r.getY(),0.15f,Interpolation.pow5Out), Actions.moveTo(r.getX(), r.getY(),0.25f)));// 闪避
				//提示
				((FightWorld)world).dropBlood(r.getX()-r.getWidth()/2, r.getY()+r.getHeight()-20,
						"闪避！");
				
			}else{
				//暴击
				if (data.has("baoji")){
					obj = data.getJSONObject("baoji");
					//提示
					((FightWorld)world).dropBlood(r.getX()-r.getWidth()/2+20, r.getY()+r.getHeight()+30,
							"致命！");
				}else obj = data.getJSONObject("putong");
				sh = Float.valueOf(obj.getString("sh"));
				addStuntValue();
				r.onWound(sh);
				playAttSound();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	
	/**
	 * 掉血
	 * @param shanghai
	 */
	public void onWound(float shanghai){
		// Damage of 1e9 or more still lowers hp but shows no number; smaller values show the
		// floor, so 12.7 shows "-12".
		hp -= shanghai;
		if(!(shanghai >=1000000000)){
			((FightWorld)world).dropBlood(getX()-getWidth()/2, getY()+getHeight()-20,
					"-"+((int)(Math.floor(shanghai))));
		}
		System.out.println(rolename +" 受伤 "+shanghai);
		// At zero the role leaves the world before DEATH plays; the world's death callback comes
		// later from onActEnd.
		if(hp<=0){
			hp = 0;
			((FightWorld)world).removeRole(this);
			playAction(DEATH);
		}else{
			// Being hit also charges energy, so attacker and target both gain from a landed hit.
			addStuntValue();
			playAction(WOUND);
		}
	}
	/**
	 * 治疗
	 * @param zhiliao
	 */
	public void treatment(float zhiliao){
		// The text shows the whole amount even when hp is capped: hp 90, maxhp 100 and a heal of
		// 30 show "+30" and end at 100.
		hp += zhiliao;
		((FightWorld)world).dropBlood(getX()-getWidth()/2, getY()+getHeight()-20,
				"+"+((int)(Math.floor(zhiliao))));
		if(hp>maxhp){
			hp = maxhp;
		}
	}
	/**
	 * 监听
	 */
	@Override
	protected void onUpdate(float delta,int animindex,int framindex,int framsize,boolean changed){
		switch (animindex) {
		case FIGHT:
			Role r = world.findRole(mubiao);
			// The hit lands once, on the update that first reaches the second-to-last frame; with
			// 8 frames that is index 6.
			if(r!=null && changed)
			if(framindex == (framsize -2))//0-framsize -1
				onFight(r);
			break;
		case DEATH:
			
			if( framindex == framsize -1 && changed){
				playDeadSound();
			}
			break;
		case SKILL:
		case STUNT:
			// changed limits this to the single update that enters the last frame.
			if( framindex == framsize -1 && changed){
				if(currenteffect!=null){
					for (final Effect e : currenteffect) { 
						// Each effect gets the world before it is added; only the first effect's
						// sound plays.
						e.setWorld(world);
						((FightWorld) world).addEffect(e);
					}
					if(currenteffect.size()>0)
						currenteffect.get(0).playSound();
					currenteffect.clear();
					currenteffect = null;
				}
			}
			break;
		case WALKING:
			walk(delta);
			break;
		default:
			break;
		}
	}
	/**
	 * 某个动画播放完毕
	 */
	@Override
	protected void onActEnd(int animindex,float delta){
		switch (animindex) {
		// No break: after the melee return and next(), FIGHT falls through to the switch back to
		// NORMAL shared with WOUND, SKILL and STUNT.
		case FIGHT:
			if(fight == Fight.Near){
				setPosition(px, py);
			}
			((FightWorld)world).next();
		case WOUND:
		case SKILL:
		case STUNT:
			this.playAction(NORMAL);
			break;
		case DEATH:
			((FightWorld)world).death(this);
			break;
		default:
			break;
		}
	}
	
	protected Runnable runnable;
	protected float walkdis= 0;
	protected float walkspeed=3;
	protected Vector2 dir = new Vector2(0,0);
	@Override
	public void walkTo(float x, float y, float speed,Runnable runnable) {
		// A speed of 0 or less keeps the previous walkspeed. dir becomes a unit vector and walkdis
		// the remaining length; the runnable runs once when that length is used up.
		if(speed>0)
			walkspeed = speed;
		dir.x = x-getX();
		dir.y = y-getY();
		walkdis = dir.len();
		dir.nor();
		if(getAnimIndex()!=WALKING){
			playAction(WALKING);
		}
		this.runnable = runnable;
	}
	protected void walk(float delta) {
		Role r = world.findRole(mubiao);
		// dis() is at most 1 inside an ellipse around the target, so a chase stops at that ring
		// instead of on top of the target.
		if(r!=null && dis(r)<=1){//追击目标接近时停下
			walkdis = 0;
		}
		if(walkdis<=0){
			walkdis=0;
			// The callback is cleared after it runs so it fires once; then the role stands.
			if(runnable!=null){
				runnable.run();
				runnable = null;
			}
			playAction(NORMAL);
		}else{
			// The step per update is walkspeed*delta*100, so walkspeed 3 at delta 0.02 moves 6
			// units. The last step is clipped to the remaining distance, and a walkdis below zero
			// counts as arrival on the next call.
			float dis = walkspeed*delta*100; 
			if(walkdis<=dis){
				this.setX(getX()+ walkdis * dir.x);
				this.setY(getY()+walkdis * dir.y);
			}else{
				this.setX(getX()+dis * dir.x);
				this.setY(getY()+dis * dir.y);
			}
			walkdis-=dis;
		}
		
	}
	
	@Override
	public void act(float delta) {
		if(!Singleton.getIntance().isPause()){
			// Faces the role along dir.x by the sign of scaleX; a dir.x of 0 keeps the current
			// facing. While paused the facing is not updated, but super.act still runs.
			if(getAnimIndex()!=NORMAL && walkdis>0 && dir!=null){
				float ax = dir.x;
				if(ax>0)
					setScaleX(Math.abs(getScaleX()));
				else if(ax<0)
					setScaleX(-Math.abs(getScaleX()));
			}
		}
		super.act(delta);
	}
	/**
	 * 两个角色的距离
	 */
	public float dis(Role r){
		// Returns (dx/120)^2 + (dy/50)^2, not a length, so 1 marks the edge of an ellipse with
		// half-axes 120 and 50; dx 60 and dy 25 give 0.25 + 0.25 = 0.5.
		float dx = this.getX()-r.getX();
		float dy = this.getY()-r.getY();
		float a = 120f;
		a *= a;
		float b = 50f; 
		b *= b;
		float d = (dx*dx)/a+ (dy*dy)/b;		
		return d;
	}
	
	
	public void addStuntValue(){
		// Roles with an empty stunts map never gain energy.
		if(stunts.size()>0){
			// nuqi 90 with an increase of 20 gains only 10 and ends at 100.
			nuqi+=Math.min(basenuqizengjia,100-nuqi);//普通攻击都有可能杯击中增加气功值
			// effect stays non-null until a stunt is used, so the full-energy effect is attached
			// only once.
			if(nuqi>=100 && effect==null){
				SkillData skillData = SkillData.create("DTX013");
				effect = skillData.createEffect(this, world, null).get(0);
				addActor(effect);
			}
		}
	}
	
	public void playAttSound() {
		
	}
	public void playDeadSound(){
		
	}

	public void addXingdongjinzhi() {
		// Only one icon exists at a time. Its x scale follows the role's facing, and it blinks
		// with a 1 s period until the unlock entry in onFight fades it out.
		if (xingdongjinzhi == null) {
			xingdongjinzhi = new Image(LoadFightingAssets.atlas_core.findRegion("358"));
			xingdongjinzhi.setScaleX(this.getScaleX()<0?-0.5f : 0.5f);
			xingdongjinzhi.setScaleY(0.5f);
			xingdongjinzhi.setPosition(this.getWidth()/2 - 90, this.getHeight() / 2 - 20);
			addActor(xingdongjinzhi);
			xingdongjinzhi.addAction(Actions.forever(Actions.sequence(
					Actions.alpha(0, 0.5f), 
					Actions.alpha(1,0.5f))));
		}
	}
	public void addJinengfengyin() {
		if (jinengfengyin == null) {
			jinengfengyin = new Image(LoadFightingAssets.atlas_core.findRegion("357"));
			jinengfengyin.setScaleX(this.getScaleX()<0 ?-0.5f:0.5f);
			jinengfengyin.setScaleY(0.5f);
			jinengfengyin.setPosition(this.getWidth() / 2 - 90
					, this.getHeight() / 2 - 20);
			addActor(jinengfengyin);
			jinengfengyin.addAction(Actions.forever(Actions.sequence(
					Actions.alpha(0, 0.5f), 
					Actions.alpha(1,0.5f))));
		}
	}
	
	public void addTip(Actor actor){
		// Reads the digits after "org.evdevel.xzxy.npc.N" in the class name; the value mod 100
		// picks the offset. Other values keep the actor's position. Class names not in that form
		// throw NumberFormatException.
		switch (Integer.parseInt(getClass().getName().replace("org.evdevel.xzxy.npc.N", "")) % 100) {
		case 1:
			actor.setPosition(-10-actor.getWidth()/2, getHeight() + 20);
			break;
		case 2:
			actor.setPosition(7 - actor.getWidth() / 2, getHeight() + 20);
			break;
		case 3:
			actor.setPosition(4 - actor.getWidth() / 2, getHeight() + 20);
			break;
		case 4:
			actor.setPosition(2 - actor.getWidth() / 2, getHeight() + 30);
			break;
		case 5:
			actor.setPosition(4 - actor.getWidth() / 2, getHeight() + 20);
			break;
		case 6:
			actor.setPosition(3 - actor.getWidth() / 2, getHeight() + 20);
			break;
		}

		
		// Pulses from full size down to 0.7 and back, 1 s each way, around the actor's centre,
		// forever.
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		actor.addAction(Actions.forever(Actions
				.sequence(Actions.scaleTo(0.7f, 0.7f, 1), Actions.scaleTo(1f, 1f, 1))));
		super.addActor(actor);
	}
	public void stop() {
		// The next walk() call sees no distance left and returns the role to NORMAL; the callback
		// is dropped and never runs.
		walkdis=0;
		runnable = null;
	}
	
}
