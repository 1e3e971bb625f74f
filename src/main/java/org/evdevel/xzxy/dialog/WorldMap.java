/*
 * Shows a world-map dialog with nine clickable town images over a background, and a player role
 * standing on the town saved in the user data's city. A tap on another town is checked by canGo
 * against mission progress. If it passes, move does one of two things: for towns 0–2 it schedules
 * a switch to the home screen for when the role's walk ends, and for towns 3–8 it opens the
 * battle-map screen at once. Towns are looked up again by name, which is their index as a string,
 * so build must run before any click or move.
 */
package org.evdevel.xzxy.dialog;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.World;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;

import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.drawables.DivisionDrawable;
import org.evdevel.xzxy.drawables.PanelBackgroud;
import org.evdevel.xzxy.roleactor.Player;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.ZhuxianFBScreen;
import org.evdevel.xzxy.utils.Point;
import org.evdevel.xzxy.utils.Singleton;

/**世界地图
 */

public class WorldMap extends BaseDialog implements World {
	public static GameManager game = GameManager.getIntance();
	
	private Division backgroud;   //背景
	/**
	 * Index 0–8 of the town the role stands on; it starts as userData.city minus one, and taps on
	 * this same index are ignored.
	 */
	private int currentIndex;  //当前城市
	private Role role;
	/**
	 * Set by move and handed to the role's walk, so it runs when the role arrives.
	 */
	private Runnable runnable = null; 
	@Override
	public void build() {
		super.build();
		backgroud = new Division(LoadHomeAssets.atlas_shijie.findRegion("shijie"));
		setSize(backgroud.getWidth(), backgroud.getHeight());
		add(backgroud);
		
		PanelBackgroud.TitleBackgroud titleBack = new PanelBackgroud.TitleBackgroud(LoadPubAssets.atlas_public.findRegion("48"));
		titleBack.setPosition(0,getHeight() - titleBack.getHeight());
		backgroud.addActor(titleBack);
		
		//边框
		NinePatch border = new NinePatch(LoadPubAssets.atlas_public.findRegion("62"), 40, 40, 40, 40);
		DivisionDrawable.DivisionDrawableStyle style = new DivisionDrawable.DivisionDrawableStyle(border, 0, 0);
		DivisionDrawable figure = new DivisionDrawable(getWidth(), getHeight(), style);
		backgroud.addActor(figure);
		
		
		//世界地图
		Image title = new Image(LoadHomeAssets.atlas_home.findRegion("345"));
		title.setPosition(titleBack.getX()+(titleBack.getWidth()-title.getWidth())/2, titleBack.getY()+(titleBack.getHeight() - title.getHeight())/2);
		backgroud.addActor(title);
		
		//返回按钮
		TextImageButton back = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("346"), LoadPubAssets.skin,"red");
		back.setPosition(getWidth() - back.getWidth() - 20, 20);
		backgroud.addActor(back);
		back.addListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				hide();
			}
		});
		
		// The role is built from the first hero's class, so heroDatas must not be empty when build
		// runs.
		role = Player.create(Singleton.getIntance().heroDatas.get(0).hero_class);
		role.setWorld(this);
		role.setScale(0.6f);
		
		// Bottom-left corners of the nine town images, in the same order as their names 0 to 8.
		Point point[] = new Point[] {
				new Point(265, 320),
				new Point(440, 50),
				new Point(580, 315),
				new Point(265, 220),
				new Point(105, 240),
				new Point(265, 60),
				new Point(120, 80),
				new Point(520, 220),
				new Point(730, 330)
		};
		SingleClickListener clickListener = new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The name set in the loop below is the town index, so parsing it gives 0–8.
				int index = Integer.parseInt(event.getListenerActor().getName());
				if(currentIndex != index){
					if(canGo(index)){
						move(index);
					}else{
						GameManager.getIntance().getListener().showToast("剧情尚未解锁");
					}
				}
			}
		};
		for (int i = 0; i < 9; i++) {
			// The integer addition runs before the string concatenation, so town 2 uses region
			// "338".
			Image image = new Image(LoadHomeAssets.atlas_home.findRegion(i + 336+"")){
				@Override
				public Actor hit(float x, float y, boolean touchable) {
					// A touch with y strictly between 0 and 90 is tested as if at y 15; a tap at y
					// 50 is checked at height 15, so the whole lower band answers like the image's
					// low edge.
					return super.hit(x,( y > 0  & y < 90) ? 15 : y,touchable);
				}
			};
			image.setName(String.valueOf(i));
			image.setPosition(point[i].x,point[i].y);
			backgroud.addActor(image);
			image.addListener(clickListener);
		}
		
		//记录城市 即 记录任务
		currentIndex = Singleton.getIntance().userData.city - 1;
		Actor actor = findActor(String.valueOf(currentIndex));
		// The role stands at the town's horizontal centre, 30 units above its bottom edge; move
		// walks to the same spot.
		role.setPosition(actor.getX()+actor.getWidth()/2,actor.getY()+30);
		backgroud.addActor(role);
	}
	// 判断赋予关卡
	protected boolean canGo(int index) {
		// 主地图
		boolean result =false;
		// Each case compares user_mission_id with a threshold; checks run in case order from the
		// matched index down to the next break, and result stays false if none passes.
		switch (index) {
		case 0: result = true;
		case 1:
			if(Singleton.getIntance().user_mission_id > 27){
				result =true;
			}
		case 2:
			if(Singleton.getIntance().user_mission_id > 63){
				result = true;
			} break;
		//战斗地图
		case 3: result = true;
		case 4:
			if (Singleton.getIntance().user_mission_id>16){
				result =true;
			}
		case 5: 
			if (Singleton.getIntance().user_mission_id>31){
				result =true;
			}
		case 6: 
			if (Singleton.getIntance().user_mission_id>48){
				result =true;
			}
		case 7:
			if (Singleton.getIntance().user_mission_id>68){
				result =true;
			}
		case 8:
			if (Singleton.getIntance().user_mission_id>82){
				result =true;
			}
			break;
		default:
			break;
		}
		return result;
	}

	public void move(int index){
		UserData userData = Singleton.getIntance().userData;
		switch (index) {
		case 0:
		case 1:
		case 2:
			// The city is stored 1-based, so town 2 is saved as 3.
			userData.city = index+1;
			Singleton.getIntance().city = 2;
			runnable = new Runnable() {
				@Override
				public void run() {
					 GameManager.getIntance().change(new HomeScreen(),false);
				}
			};
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			// A town picked before this map must not switch the screen when this walk ends.
			runnable = null;
			ZhuxianFBScreen zhuxianFBScreen = new ZhuxianFBScreen(index);
			// The battle-map screen is shown on the current stage right away, before the walk
			// below starts.
			zhuxianFBScreen.show(GameManager.getIntance().getBaseScreen().getGameStage());
			break;

		default:
			break;
		}
		Actor actor = findActor(String.valueOf(index));
		// The runnable set above decides whether arriving switches to the home screen.
		role.walkTo(actor.getX()+actor.getWidth()/2,actor.getY()+30, 0,runnable);
		if(index<3){
			Singleton.getIntance().city = index;
			// Only towns 0–2 are posted to the server, sent 1-based like userData.city.
			JSONObject json = (JSONObject) game.controller.post("updateCity",index+1);
			Singleton.getIntance().city = index+1;
		} 
		// Updated last so the click handler ignores further taps on this town.
		currentIndex = index;
	}
	@Override
	public Role findRole(Integer id) {
		return null;
	}
	@Override
	public void bornth(Role role) {
		
	}
	@Override
	public Object getObject() {
		return null;
	}

}
