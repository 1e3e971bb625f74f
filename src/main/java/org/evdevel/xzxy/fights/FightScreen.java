/*
 * Plays back a precomputed battle, one JSON history record per step, on a libGDX stage. build lays
 * out the combat area, title, skip and pause buttons, then spawns our side with loadPlayer and the
 * enemy with loadEnemy, which is empty here and filled in by subclasses. It then calls next for
 * the first record. Each next call takes the record at index: a record with "result" ends the
 * fight through win or lost, and any other record makes the role whose id is "src" act through
 * onFight. bornth registers roles in rolesMap, which findRole, findRolds and death read and change
 * under a lock on that map. Subclass constructors must set fight and history before build runs.
 */
package org.evdevel.xzxy.fights;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.FightWorld;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.xzxy.actor.CombatArea;
import com.evdevel.xzxy.actor.DropBlood;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.data.roleactor.SpriteData;
import org.evdevel.xzxy.dialog.GamePause;
import org.evdevel.xzxy.dialog.LoseDialog;
import org.evdevel.xzxy.drawables.HPSprite;
import org.evdevel.xzxy.effects.Effect;
import org.evdevel.xzxy.roleactor.Player;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.spritedata.entity.Fight;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 战斗界面基类
 */
public class FightScreen extends GameScreen implements FightWorld {
	/**
	 * Holds every role, HP bar and effect, and is sized to the whole stage; subclasses use its
	 * width to place enemies on the right.
	 */
	protected CombatArea combatArea;	// 战斗区域
	protected Fight fight;				// 战斗数据
	/**
	 * The skip button reads "result" from the last record in this list.
	 */
	protected List<JSONObject> history;	// 历史记录
	/**
	 * myRoles holds only our side; fightRoles holds both sides, and removeRole drops from it
	 * without touching rolesMap.
	 */
	protected List<Role> myRoles = new ArrayList<Role>(), fightRoles = new ArrayList<Role>();	// 所有参与方,我方敌方
	/**
	 * Keyed by role id, so a second role with the same id replaces the first.
	 */
	protected Map<Integer, Role> rolesMap = new HashMap<Integer, Role>();	// 战斗角色
	protected List<Effect> effects = new ArrayList<Effect>();			//战场特效
	/**
	 * Set to the record that next most recently took, and returned by getCurHistory.
	 */
	protected JSONObject curHistory;	//当前操作
	/**
	 * Position of the next record to play; next wraps it back to 0 once it passes the end.
	 */
	protected int index;			// 当前队列
	protected float intervalX = 100;		// 格间距
	protected float intervalY = 90;	// 格间距
	/**
	 * Set once by a result record or by skip, and both paths check it first, so win or lost runs
	 * only once from them.
	 */
	protected boolean gameover = false;     //战斗是否结束
	protected Random random = new Random();	// 随机数
	@Override
	protected void build() {
		super.build();

		// 战斗区域
		combatArea = new CombatArea(gameStage.getWidth(), gameStage.getHeight());
		gameStage.addActor(combatArea);

		// 战斗信息
		Division title = new Division(LoadFightingAssets.atlas_core
				.findRegion("320"));
		title.setWidth(gameStage.getWidth());

		// The title's region name is randomIndex plus 280, the same randomIndex that setBackgroud
		// uses for the background.
		title.add(new Image(LoadFightingAssets.atlas_core
				.findRegion(String.valueOf(Singleton.getIntance().randomIndex + 280))));
		// Centred horizontally and placed flush with the top of the stage.
		title.setPosition((gameStage.getWidth() - title.getWidth()) / 2,
				gameStage.getHeight() - title.getHeight());

		gameStage.addActor(title);

		// 跳过按钮
		TextImageButton tiaoguo = new TextImageButton(
				LoadFightingAssets.atlas_core.findRegion("216"),
				LoadPubAssets.skin, "red");
		tiaoguo.addListener(getTiaoGuoListener());
		// Centred horizontally, 30 px above the bottom.
		tiaoguo.setPosition((gameStage.getWidth() - tiaoguo.getWidth()) / 2, 30);
		gameStage.addActor(tiaoguo);

		// 暂停按钮
		TextButton pause = new TextButton("暂停", LoadPubAssets.skin);
		pause.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Each click on pause builds and shows a new dialog.
				final GamePause gamePause = new GamePause();
				gamePause.show(gameStage);
				gamePause.setClickListener(new SingleClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// The dialog's buttons are told apart by names parsed as ints: 2 hides the
						// dialog and 3 switches to HomeScreen; any other number does nothing, and
						// a non-numeric name throws NumberFormatException.
						switch (Integer.parseInt(event.getListenerActor().getName())) {
						case 2:
							//继续
							gamePause.hide();
							break;
						case 3:
							GameManager.getIntance().change(new HomeScreen(), LoadType.DISS_LOAD, 3, true);
							//退出
							break;
						}
					}
				});
			}
		});
		// Top-right corner with a 10 px margin.
		pause.setPosition(gameStage.getWidth() - pause.getWidth() - 10,
				gameStage.getHeight() - pause.getHeight() - 10);
		gameStage.addActor(pause);

		// Both sides must be registered in rolesMap before next runs, because next looks up the
		// acting role by id.
		loadPlayer();
		loadEnemy();

		next();
	}

	/**
	 * Skip jumps to the outcome in the final history record without playing the rest. gameover is
	 * set before the lookup, so if that record has no "result", the JSONException is printed, the
	 * fight stays marked over, and neither win nor lost is called.
	 */
	public SingleClickListener getTiaoGuoListener() {
		return new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!gameover) {
					gameover = true;
					try {
						boolean result = history.get(history.size()-1).getBoolean("result");
						if(result)
							win();
						else
							lost();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	public void loadPlayer() {
		List<SpriteData> mySpriteDatas = fight.mySpriteDatas;
		Role player;
		SpriteData spriteData;
		for (int i = 0; i < mySpriteDatas.size(); i++) {
			spriteData = mySpriteDatas.get(i);
			// The Player type comes from the sprite data's class name with the
			// "org.evdevel.xzxy.data.role.S" prefix removed; for example,
			// org.evdevel.xzxy.data.role.SAbc yields "Abc".
			player = Player.create(spriteData.getClass().getName().replace("org.evdevel.xzxy.data.role.S", ""));
			//角色属性
			player.maxhp = spriteData.maxhp;
			player.hp = player.maxhp;
			player.basenuqi = spriteData.basenuqi;
			player.nuqi = player.basenuqi;
			player.basenuqizengjia = spriteData.basenuqizengjia;
			player.skills = spriteData.skills;//技能
			player.stunts = spriteData.stunts;//绝技

			player.setScale(player.getScaleX() * 0.8f, player.getScaleY() * 0.8f);
			player.setId(spriteData.getId());
			player.setHero_id(spriteData.hero_id);
			// Ids fill a 3-wide grid, and each row sits 90 px lower and 40 px further right. For
			// example, id 4 gives row 1 and column 1, so x = 80+100+40 = 220 and y = 70+90 = 160.
			int row = player.getId() / 3;
			player.setPosition(80 + (player.getId() % 3) * intervalX + row * 40, 70 + (2 - row) * intervalY);
			bornth(player);
			myRoles.add(player);
		}
		// Our roles enter fightRoles first, and loadEnemy appends the enemy roles after them.
		fightRoles.addAll(myRoles);
	}

	public void loadEnemy() {}

	@Override
	public void next() {
		try {
			int length = history.size();

			if (!gameover) {
				// Wraps to the start. For example, with 5 records and index 5, the next record
				// played is record 0.
				if (index > length - 1)
					index = 0;

				// Post-increment, so index already points past this record while it plays.
				JSONObject his = history.get(index++);
				curHistory = his;
				if (his.has("result")) {
					gameover = true;// 战斗结束 根据 result won
					if (his.getBoolean("result"))
						win();
					else
						lost();
				} else {
					//动作
					Role role = findRole(his.getInt("src"));
					role.onFight();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Image setBackgroud() {
		Image image = new Image(
				LoadFightingAssets.atlas_fightbg
						.findRegion(String.valueOf(Singleton.getIntance().randomIndex)));
		// Stretched to the base screen size whatever the region's own size.
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}

	@Override
	protected void loadData() {

	}

	@Override
	public Role findRole(Integer id) {
		synchronized (rolesMap) {
			return rolesMap.get(id);
		}
	}

	@Override
	public void death(Role role) {
		synchronized (rolesMap) {
			// The role leaves rolesMap and the stage together with its HP bar, but stays in
			// fightRoles until removeRole is called.
			rolesMap.remove(role.getId());
			role.hpbar.remove();
			role.remove();
		}
	}

	/**
	 * Hides the combat area, plays the failure sound and shows a LoseDialog on the stage.
	 */
	protected void lost() {
		combatArea.setVisible(false);
		LoadPubAssets.soundPool.play(LoadPubAssets.sound_shibai);

		LoseDialog loseDialog = new LoseDialog();
		loseDialog.show(gameStage);
		System.out.println("战斗失败");
	}

	/**
	 * Only hides the combat area; subclasses add sounds and rewards on top of this.
	 */
	public void win() {
		combatArea.setVisible(false);
	}

	@Override
	public void bornth(Role role) {
		synchronized (rolesMap) {
			// Gives the role this screen as its world and makes it findable by id. The HP sprite
			// is added after the role, so it draws on top of it.
			role.setWorld(this);
			combatArea.addActor(role);
			rolesMap.put(role.getId(), role);

			HPSprite sprite = new HPSprite(role, role.getRole());
			sprite.setScale(0.8f);
			combatArea.addActor(sprite);
		}
	}

	@Override
	public List<Role> findRolds(Integer role) {
		// Returns a new list, so callers can iterate it without holding the lock.
		List<Role> roles = new ArrayList<Role>();
		synchronized (rolesMap) {
			for (Role r : rolesMap.values()) {
				if (r.getRole() == role){
					roles.add(r);
				}
			}
		}
		return roles;
	}

	@Override
	public Object getObject() {
		// Always returns null.
		return null;
	}

	@Override
	public void addEffect(Effect e) {
		// The effect goes into both the list and combatArea, but removeEffect only takes it out of
		// the list.
		synchronized (effects) {
			effects.add(e);
			combatArea.addActor(e);
		}

	}

	@Override
	public void removeEffect(Effect e) {
		synchronized (effects) {
			effects.remove(e);
		}
	}

	@Override
	public int effectCount() {
		return effects.size();
	}

	@Override
	public void showSkillName(String icon) {
		Image image = new Image(LoadFightingAssets.atlas_core.findRegion(icon)) {
			@Override
			public void act(float delta) {
				// Skipping act while paused also freezes the 1.5 s removal delay below.
				if(!Singleton.getIntance().isPause())
					super.act(delta);
			}
		};
		// The delayed runnable uses this name to find the image again and remove it.
		image.setName("jinengimage");
		if (image != null) {
			image.setPosition(
					(gameStage.getWidth() - image.getWidth()) / 2,
					(gameStage.getHeight() - image.getHeight()) / 2 + 150);

			image.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
				public void run() {
					gameStage.getRoot().findActor("jinengimage").remove();
				}
			})));

			gameStage.addActor(image);
		}
	}

	@Override
	public void dropBlood(float offx, float offy, String blood) {
		DropBlood label = new DropBlood(blood, LoadPubAssets.skin, "xue");
		// The label is wrapped in a group sized to it, with its origin at the centre, so the scale
		// actions grow and shrink it around its middle; act is skipped while paused.
		final Group group = new Group(){
			@Override
			public void act(float delta) {
				if(!Singleton.getIntance().isPause())
					super.act(delta);
			}
		};
		group.setSize(label.getWidth(), label.getHeight());
		group.setOrigin(group.getWidth()/2, group.getHeight()/2);
		group.addActor(label);
		group.setScale(2f);
		group.setPosition(offx, offy);

		gameStage.addActor(group);
		// The group starts at scale 2 and shrinks to 1.5 over 0.2 s, then rises 20 px while fading
		// out over 0.8 s, and is removed about 1 s after it appears.
		group.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f,0.2f,Interpolation.sineOut), Actions.parallel(Actions.moveTo(offx, 20+offy, 0.8f), Actions.alpha(0, 0.8f)), Actions.run(new Runnable() {
			@Override
			public void run() {
				group.remove();
			}
		})));
	}

	@Override
	public void removeRole(Role role) {
		fightRoles.remove(role);
	}

	@Override
	public JSONObject getCurHistory() {
		return curHistory;
	}
}
