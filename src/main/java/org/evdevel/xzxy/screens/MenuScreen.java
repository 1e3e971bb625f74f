/*
 * Runs the main menu. It loads shared equipment, skill and animation data, then shows two
 * overlapping button groups and switches between them. Button clicks either open dialogs or start
 * login and registration on a background thread. The results come back through the Login
 * callbacks, which fill Singleton's user and hero data and then change screen. Login_Success needs
 * Singleton.equips, which loadData sets up, to already be loaded.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.login.Login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.assets.Assets;
import org.evdevel.xzxy.assets.LoadMenuAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.AboutDialog;
import org.evdevel.xzxy.dialog.HelpDialog;
import org.evdevel.xzxy.dialog.LoginDialog;
import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.dialog.RegisterDialog;
import org.evdevel.xzxy.dialog.SettingDialog;
import org.evdevel.xzxy.utils.Singleton;

public class MenuScreen extends GameScreen implements Login.ILogin, Login.IRegist, Login.IQuickRegist {
	/**
	 * Both divisions sit at (680, 130) and only one is visible at a time: btnDivisiontotal at
	 * first, btnDivisionjixu after the button named 0 is pressed, and back again with button 11.
	 */
	public Division btnDivisiontotal,btnDivisionjixu;
	/**
	 * Only the case 1 branch sets this to true; every other branch of the click listener sets it
	 * to false. Login_Success reads it to choose StoreScreen when true and HomeScreen otherwise.
	 */
	boolean ischongzhi;
	@Override
	protected void loadData() {
		// Each init call runs only when its field is still null, so coming back to this screen
		// does not rebuild the data.
		GameManager.getIntance().showProgress();
		if(Singleton.getIntance().equips==null){
			Singleton.getIntance().initEquips();
		}
		if(Singleton.getIntance().skills == null){
			Singleton.getIntance().initSkills();
		}
		if(Singleton.getIntance().pathMap == null){
			Singleton.getIntance().initAnim();
		}
		GameManager.getIntance().hiddenProgress();

	}

	@Override
	protected void build() {
		super.build();
		Image title = new Image(Assets.atlas_load.findRegion("116"));
		title.setPosition(gameStage.getWidth()-title.getWidth(), gameStage.getHeight()-title.getHeight());
		gameStage.addActor(title);

		content();

	}
	private void content(){
		btnDivisiontotal = new Division();

		// Skips i = 1 and 2, so this group gets buttons named 0, 3, 4, 5 and 6, using atlas
		// regions 117, 120, 121, 122 and 123.
		for (int i = 0; i < 7; i++) {
			if(i<1||i>2){
				System.out.println(i);
				TextImageButton btn = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion(String.valueOf(i+117)), LoadPubAssets.skin, "menu");
				btn.setName(String.valueOf(i));
				btn.addListener(menuClickListener);
				btnDivisiontotal.add(btn);
			}
		}
		btnDivisiontotal.setPosition(680, 130);
		btnDivisionjixu= new Division();

		// Builds buttons named 7 to 11 with regions 124 to 128; these names pick cases 7 to 11 in
		// menuClickListener.
		for (int i = 0; i < 5; i++) {
			TextImageButton btn = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion(String.valueOf(i+124)), LoadPubAssets.skin, "menu");
			btn.setName(String.valueOf(i+7));
			btn.addListener(menuClickListener);
			btnDivisionjixu.add(btn);
		}
		btnDivisionjixu.setPosition(680, 130);
		btnDivisionjixu.setVisible(false);

		gameStage.addActor(btnDivisiontotal);
		gameStage.addActor(btnDivisionjixu);
	}
	@Override
	protected Image setBackgroud() {
		return new Image(LoadMenuAssets.atlas_menubg.findRegion("menubackgroud"));
	}

	public ClickListener menuClickListener= new SingleClickListener(){

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Each button's name is the decimal string set in content(), so parsing it gives that
			// button's switch case.
			int name = Integer.parseInt(event.getListenerActor().getName());
			switch (name) {
			case 0://开始
				btnDivisiontotal.setVisible(false);
				btnDivisionjixu.setVisible(true);
				ischongzhi = false;
				break;
			case 1://登陆
			{
				ischongzhi = true;
				// The desktop build logs in with fixed values. Other platforms log in with
				// credentials they stored earlier through setInfo.
				if(Gdx.app.getType()==Application.ApplicationType.Desktop){
					// The login call runs through GameManager.startThread, and its outcome arrives
					// in Login_Success or Login_Fail.
					GameManager.getIntance().startThread(new Runnable() {
						@Override
						public void run() {
							Login.login("admin", "admin", MenuScreen.this);
						}
					});

				}else{
					// A null result means no stored credentials, and only a toast is shown.
					// Otherwise the result is cast to String[] and entries 0 and 1 are passed as
					// login name and password.
					final Object object = GameManager.getIntance().getListener().getInfo();
					if(object==null){
						GameManager.getIntance().getListener().showToast("未获取您的用户名或密码，请注册！");
					}else{
						final String[] credentials = (String[]) object;
						GameManager.getIntance().startThread(new Runnable() {
							@Override
							public void run() {
								Login.login(credentials[0], credentials[1], MenuScreen.this);
							}
						});
					}
				}
				break;
			}
			case 2://更多游戏
				ischongzhi = false;
				GameManager.getIntance().getListener().moreGame();
				break;
			case 3://帮助
			{
				ischongzhi = false;
				HelpDialog helpDialog = new HelpDialog();
				helpDialog.show(gameStage);
				break;
			}
			case 4://设置
			{
				ischongzhi = false;
				SettingDialog settingDialog = new SettingDialog();
				settingDialog.show(gameStage);
				break;
			}
			case 5://关于
			{
				ischongzhi = false;
				AboutDialog aboutDialog = new AboutDialog();
				aboutDialog.show(gameStage);
				break;
			}
			case 6://退出
				ischongzhi = false;
				GameManager.getIntance().getListener().exitGame();
				break;
			case 7://快速登陆
			{
				ischongzhi = false;
				if(Gdx.app.getType()==Application.ApplicationType.Desktop){
					GameManager.getIntance().startThread(new Runnable() {
						@Override
						public void run() {
							Login.login("admin", "admin", MenuScreen.this);
						}
					});

				}else{
					final Object object = GameManager.getIntance().getListener().getInfo();
					if(object==null){
						GameManager.getIntance().getListener().showToast("未获取您的用户名或密码，请注册！");
					}else{
						final String[] credentials = (String[]) object;
						GameManager.getIntance().startThread(new Runnable() {
							@Override
							public void run() {
								Login.login(credentials[0], credentials[1], MenuScreen.this);
							}
						});
					}
				}


				break;
			}
			case 8://用户登陆
			{
				ischongzhi = false;
				LoginDialog loginDialog = new LoginDialog();
				loginDialog.setloginListener(MenuScreen.this);
				loginDialog.show(gameStage);
				break;
			}
			case 9://快速注册
			{
				ischongzhi = false;
				// Quick registration also runs on a started thread, and its result is delivered to
				// QuickRegist_Success or QuickRegist_Fail.
				GameManager.getIntance().startThread(new Runnable() {

					@Override
					public void run() {
						Login.quickRegist(MenuScreen.this);
					}
				});

				break;
			}
			case 10://确定注册
			{
				ischongzhi = false;
				RegisterDialog registerDialog = new RegisterDialog();
				registerDialog.setiRegistLIstener(MenuScreen.this);
				registerDialog.show(gameStage);
				break;
			}
			case 11://返回：
			{
				ischongzhi = false;
				btnDivisiontotal.setVisible(true);
				btnDivisionjixu.setVisible(false);
				break;
			}
			}

		}

	};

	@Override
	public void QuickRegist_Success(JSONObject object) {
		System.out.println("快速注册成功");
		try {
			// Saves the new name and password on the platform listener first, so a later case 1 or
			// 7 press on a non-desktop build can log in with them.
			GameManager.getIntance().getListener().setInfo(object.getString("user_loginname"), object.getString("user_password"));

			Singleton.getIntance().getUserData().setUser_shengwang(object.getInt("user_shengwang"));
			Singleton.getIntance().getUserData().setUser_tili( object.getInt("user_tili"));
			Singleton.getIntance().getUserData().setUser_tili2(object.getInt("user_tili2"));
			// Starts login straight away with the new credentials, so Login_Success then goes on
			// to change screen.
			Login.login(object.getString("user_loginname"), object.getString("user_password"), this);
			MessageDialog dialog = MessageDialog.make("确定", null, "快速注册成功\n您的用户名:【"+object.getString("user_loginname")+"】\n您的密码：【"+object.getString("user_password")+"】");
			// The negative bottom padding pulls the dialog's button row down inside its layout.
			dialog.layout.getCell(dialog.buttonDivision).padBottom(-20);
			dialog.show(GameManager.getIntance().prospectsStage);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void QuickRegist_Fail(JSONObject object) {
		System.out.println("快速注册失败");
		try {
			GameManager.getIntance().getListener().showToast(object.getString("info"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void Regist_Success(JSONObject object) {
		System.out.println("注册成功");

		try {
			// Fills the shared UserData with the id and credentials from the server. The change to
			// SelectRoleScreen below runs even when a JSONException cuts this short.
			UserData userData = Singleton.getIntance().getUserData();
			userData.user_id = object.getInt("user_id");
			userData.user_loginname = object.getString("user_loginname");
			userData.user_password = object.getString("user_password");
			GameManager.getIntance().getListener().setInfo(userData.user_loginname, userData.user_password);

			Singleton.getIntance().getUserData().setUser_shengwang(object.getInt("user_shengwang"));
			Singleton.getIntance().getUserData().setUser_tili( object.getInt("user_tili"));
			Singleton.getIntance().getUserData().setUser_tili2(object.getInt("user_tili2"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GameManager.getIntance().change(new SelectRoleScreen(this), false);

	}

	@Override
	public void Regist_Fail(JSONObject object) {
		System.out.println("注册失败");

		try {
			GameManager.getIntance().getListener().showToast(object.getString("info"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void Login_Success(JSONObject extra) {
		System.out.println("登陆成功");
		try {
			// Builds one HeroData for each entry in "heros". If any field is missing, the
			// exception skips setHeroDatas and leaves the previous hero list in place, but the
			// screen still changes.
			JSONArray array = extra.getJSONArray("heros");
			Singleton singleton = Singleton.getIntance();
			List<HeroData> heroDatas = new ArrayList<HeroData>();
			for(int i=0;i<array.length();i++){
				JSONObject obj = array.getJSONObject(i);
				HeroData heroData = new HeroData();
				heroData.setHero_id(obj.getInt("hero_id"));
				heroData.setUser_id(obj.getInt("user_id"));
				heroData.setHero_role(obj.getInt("hero_role"));
				heroData.setHero_class(obj.getString("hero_class"));
				heroData.setHero_foster(obj.getString("hero_foster"));
				heroData.setHero_lev(obj.getInt("hero_lev"));
				heroData.setHero_exp(obj.getInt("hero_exp"));
				heroData.setIsteam(obj.getInt("isteam"));
				heroData.setIsleade(obj.getInt("isleade"));
				heroData.setPos(obj.getInt("pos"));
				// Only the hero flagged isleade == 1 copies its level, role and experience into
				// UserData, together with the account-wide stats taken from extra.
				if(heroData.getIsleade()==1){
					UserData userData = singleton.getUserData();
					userData.setLevel(heroData.getHero_lev());
					userData.setRoletype(heroData.getHero_role());
					userData.setUser_exp(heroData.getHero_exp());
					GameManager.getIntance().getListener().setInfo(userData.user_loginname, userData.user_password);

					Singleton.getIntance().getUserData().setUser_shengwang(extra.getInt("user_shengwang"));
					Singleton.getIntance().getUserData().setUser_tili( extra.getInt("user_tili"));
					Singleton.getIntance().getUserData().setUser_tili2(extra.getInt("user_tili2"));
				}


				JSONArray equips = obj.getJSONArray("equips");
				Map<Integer,JSONObject> equipMap = new HashMap<Integer, JSONObject>();
				for(int j=0;j<equips.length();j++){
					JSONObject src = equips.getJSONObject(j);
					int id = src.getInt("goods_id");
					int lev = src.getInt("goods_lev");
					// Parsing the template's string form gives a separate JSONObject, so the put
					// calls below do not change the shared template. Each goods_id must exist in
					// singleton.equips.equipMap.
					JSONObject equip = new JSONObject(singleton.equips.equipMap.get(id).toString());
					equip.put("lev", lev);
					equip.put("server_id", src.getInt("server_id"));
					equip.put("goods_id", id);
					// Keyed by the equipment "type". If two equips share a type, the one later in
					// the array replaces the earlier one; for example, types 2, 2, 5 leave two
					// entries.
					equipMap.put(equip.getInt("type"), equip);

				}

				JSONArray skills = obj.getJSONArray("skills");
				heroData.setRoleData();
				heroData.setEquipData(equipMap);
				heroData.setSkillData(skills);
				// setZhanli runs last, after role, equipment and skill data are all set on the
				// hero.
				heroData.setZhanli();
				heroDatas.add(heroData);
			}
			singleton.setHeroDatas(heroDatas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reflects the last menu case pressed. For example, pressing button 7 leaves it false, so
		// a successful login opens HomeScreen.
		if(ischongzhi){
			GameManager.getIntance().change(new StoreScreen(),LoadType.DISS_LOAD, 3, true);

		}else{
			GameManager.getIntance().change(new HomeScreen(),LoadType.DISS_LOAD, 3, true);
		}
	}

	@Override
	public void Login_Fail(JSONObject info) {
		System.out.println("登陆失败");
		try {
			GameManager.getIntance().getListener().showToast(info.getString("info"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



}
