/*
 * Android activity that hosts the libgdx game and answers its platform requests as its
 * BridgeListener: toasts, the pause dialog, the exit prompt, login storage in the "userinfo"
 * preferences, asset-database queries and in-app billing. initGame runs first and sets up the
 * window, the screen size, GameManager and the Purchase SDK; the other methods are then called
 * from game code. UI work is posted through the activity handler. Billing results are reported to
 * the server on a GameManager thread, and their effects on user data are posted back to the Gdx
 * render thread.
 */
package org.evdevel.xmqt;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseGame;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.libgdx.android.interfaces.EditInterface;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.StoreScreen;
import org.evdevel.xzxy.utils.Singleton;

public class MainActivity    extends GameActivity implements BridgeListener{
	
	/**
	 * Single toast reused by showToast, so a new message replaces the one on screen instead of
	 * queueing behind it.
	 */
	private Toast mToast;
	private SoundPool soundPool;
	/**
	 * Maps effect ids to SoundPool sample ids; playEffect locks on this map and plays only ids
	 * whose sample id is positive.
	 */
	private HashMap<String, Integer> soundPoolMap = new HashMap<String, Integer>();
	PauseDialog pause;
	private MessageDialog dialog;
	/**
	 * The "userinfo" preferences, opened in initGame; getInfo and both setInfo overloads read and
	 * write the stored username and password here.
	 */
	private SharedPreferences sp;
	private Dao dao;

	private static String APPID = "YOUR_APP_ID";
	private static String APPKEY = "YOUR_APP_KEY";

	private Purchase purchase;
	private IAPListener mListener;
	/**
	 * cpParam from the latest doBilling call, kept so the billing callback can send it to the
	 * server; a second order made before the first result arrives replaces it.
	 */
	private String cpparam = "";

    @Override
    public void initGame(Bundle savedInstanceState, EditInterface editInterface) {
    	// The window flags and the no-title request come before initialize, because Android
    	// requires window features to be requested before any content view is set.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadSound();
		DisplayMetrics metric = new DisplayMetrics(); 
		sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		int height = metric.heightPixels;
		// The real pixel size is published through BaseConstant before initialize, so the game can
		// read it while it starts.
		BaseConstant.SCREEN_WIDTH = width;
		BaseConstant.SCREEN_HEIGHT = height;
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = false;
        pause = new PauseDialog(this);
        GameManager manager = new GameManager(editInterface);
        // The activity becomes the game's BridgeListener, which is how game code reaches the
        // toast, billing, storage and exit calls below.
        manager.setListener(this);
        initialize(manager,cfg);
        
		// 获得计费实体
		purchase = Purchase.getInstance();

		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		// A failure while setting app info or starting SDK init is only printed, and the game
		// still starts.
		try {
			// 设置appId，appKey
			purchase.setAppInfo(APPID, APPKEY);
			// 初始化请求，检测是否可用，并向服务器请求订单
			purchase.init(this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	private void loadSound() {
	}
	/**
	 * Plays a loaded effect once at the game's effect volume on both channels, at priority 1 and
	 * normal rate; a volume of zero or below returns before any lookup.
	 */
	public void playEffect(String id) {
		float voiceValue = BaseGame.getIntance().getEffect();
		if (voiceValue <= 0)
			return;

		// Locked so concurrent callers do not use the map at once; an id missing from the map
		// gives null and nothing plays, and any SoundPool exception is printed rather than thrown.
		synchronized (soundPoolMap) {
			try {
				Integer sid = soundPoolMap.get(id);
				if (sid != null && sid > 0) {
					soundPool.play(sid, voiceValue, voiceValue, 1, 0, 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// Only the first back-key event opens the exit prompt; auto-repeats and all other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK	                                          
				&& event.getRepeatCount() == 0) {
			exitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Toasts have to be shown on the UI thread, so the work is posted through the activity
	 * handler, which lets game threads call this method.
	 */
	@Override
	public void showToast(final String info) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The first toast uses the long duration; every later message reuses it with the
				// short duration.
				if (mToast == null) {
					mToast = Toast.makeText(MainActivity.this, info,
							Toast.LENGTH_LONG);
				} else {
					mToast.setText(info);
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.show();
			}
		});
	}
	@Override
	public boolean isMusicEnabled() {
		return false;
	}
	/**
	 * Returns a {username, password} pair with surrounding spaces trimmed, or null when either key
	 * is missing.
	 */
	@Override
	public Object getInfo() {
		String username = sp.getString("username", null);
		String password = sp.getString("password", null);
		return username != null && password != null ? new String[] { username.trim(),password.trim() } : null;
	}
	@Override
	public void setInfo(String username, String password) {
		SharedPreferences.Editor edit = sp.edit();
		// Clearing and committing first removes every other key in "userinfo"; the new pair is
		// then written and committed in a second step.
		edit.clear().commit();
		edit.putString("username", username);
		edit.putString("password", password);
		edit.commit();
	}
	/**
	 * Overwrites only the stored password and leaves the username as it is.
	 */
	@Override
	public void setInfo(String info) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("password", info);
		edit.commit();
	}
	/**
	 * Must run before getJson, because the Dao that getJson uses is created only here.
	 */
	@Override
	public void initDatabase() {
		AssetsDatabaseManager.initManager(this);
		dao = new Dao();
	}
	@Override
	public void showPause() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				pause.show();
			}
		});
	}
	
	/**
	 * Shows the game's progress indicator around the blocking Dao lookup and returns the Dao's
	 * array unchanged.
	 */
	@Override
	public JSONArray getJson(String str) {
		GameManager.getIntance().showProgress();
		JSONArray jsonArray = dao.getJson(str);
		
		GameManager.getIntance().hiddenProgress();
		return jsonArray;
	}
	@Override
	public void playSound(final String audioPath) {
		playEffect(audioPath);
	}
	/**
	 * After the normal teardown the whole process is killed, so nothing keeps running once the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	/**
	 * Asks for confirmation on the current game stage; only the left, confirming button is given a
	 * listener here.
	 */
	@Override
	public void exitGame() {
		dialog = MessageDialog.make("确定","取消","您确定退出游戏?");
		dialog.show(BaseGame.getIntance().getBaseScreen().getGameStage());
		dialog.setLeftClickListener(new SingleClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The "offline" message is sent before the libgdx app is told to exit, and the
				// process is then killed outright.
				BaseGame.getIntance().controller.send("offline",false);
				Gdx.app.exit();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
	@Override
	public void moreGame() {
	}
	
	/**
	 * Starts an SDK order for the given charge code; cpParam is stored in cpparam and handed to
	 * the IAP listener before ordering, so result handling can include it.
	 */
	@Override
	public void doBilling(String jifeiCode, String cpParam) {
		cpparam = cpParam;
		System.out.println("jifeiCode:"+jifeiCode+",cpParam:"+cpParam);
		if(mListener==null||this==null){
			return;
		}
		mListener.setCp(cpparam);
		purchase.order(this, jifeiCode, mListener);
	}

	// 联网返回结果(*****处理结果请不要放在UI主线程中*****)
	OnPurchaseListener mListener2 = new OnPurchaseListener() {
		// 支付请求返回结果
		@Override
		public void onBillingFinish(final int code, final HashMap arg1) {
			// Only result codes 102, 104 and 1001 lead to a server report; any other code is
			// printed and nothing is granted.
			if (code == 102 || code == 104 || code == 1001){
				// The server post blocks, so it runs through GameManager.startThread rather than
				// directly in the SDK callback.
				GameManager.getIntance().startThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject obj = new JSONObject();
							// The report carries a fixed "duanxin" order id and order type, the
							// Paycode and TradeID from the SDK result map, and the cpparam of the
							// latest doBilling call.
							String OrderId = "duanxin";
							String Paycode = (String) arg1.get("Paycode");
							String TradeID = (String) arg1.get("TradeID");
							String OrderType = "duanxin";
							obj.put("OrderId", OrderId);
							obj.put("Paycode", Paycode);
							obj.put("TradeID", TradeID);
							obj.put("OrderType",OrderType);
							obj.put("cpparam", cpparam);
							final JSONObject data = (JSONObject) GameManager.getIntance().controller.post("onBillingFinish",obj);
							
							// Granting goods changes game state and screens, so that work is
							// posted to the libgdx render thread.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									try {
										// Only code 0 grants anything, and type decides what:
										// mcoin and hcoin call setQian with 0 or 1 and the negated
										// val, then refresh a visible store or home screen; tili2
										// adds val to user_tili2. For example
										// {code:0,type:"hcoin",val:50} calls setQian(1, -50) and
										// toasts 50. An unknown type grants nothing.
										if(data.getInt("code") == 0){
											int value =  data.getInt("val");
											if(data.getString("type")
													.equals("mcoin")){
												Singleton.getIntance().getUserData()
												.setQian(0, -value);
												if(GameManager.getIntance()
														.getBaseScreen() instanceof StoreScreen){
													((StoreScreen)GameManager
															.getIntance()
															.getBaseScreen())
															.buySuccess();
												}
												if(GameManager.getIntance()
														.getBaseScreen() instanceof HomeScreen){
													((HomeScreen)GameManager
															.getIntance()
															.getBaseScreen())
															.show();
												}

												GameManager.getIntance().getListener()
												.showToast("购买成功,获得铜钱"+value);
											}
											else if(data.getString("type")
													.equals("hcoin")){
												Singleton.getIntance()
												.getUserData().setQian(1, -value);
												if(GameManager.getIntance()
														.getBaseScreen() instanceof StoreScreen){
													((StoreScreen)GameManager
															.getIntance()
															.getBaseScreen())
															.buySuccess();
												}
												if(GameManager.getIntance()
														.getBaseScreen() instanceof HomeScreen){
													((HomeScreen)GameManager
															.getIntance()
															.getBaseScreen())
															.show();
												}
												GameManager.getIntance().getListener()
												.showToast("购买成功,获得元宝"+value);
											}
											else if(data.getString("type")
													.equals("tili2")){
												Singleton.getIntance()
												.getUserData().setUser_tili2(Singleton.getIntance().getUserData().getUser_tili2()+value);
												GameManager.getIntance()
														.getListener()
														.showToast(
																"购买成功,获得额外体力"
																		+ value);
											}
										}else{
											System.out.println("商品购买失败,请联系客服");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}else{
				System.out.println(code+"");
			}
		}

		// 退订返回结果
		@Override
		public void onUnsubscribeFinish(int arg0) {
		}
		//查询返回结果
		@Override
		public void onQueryFinish(int arg0, HashMap arg1) {
		}
		@Override
		public void onBeforeApply() {
		}
		@Override
		public void onAfterApply() {
		}
		@Override
		public void onBeforeDownload() {
		}
		@Override
		public void onAfterDownload() {
		}
		// Shows the init toast for whatever result code the SDK passes.
		@Override
		public void onInitFinish(int arg0) {
			BaseGame.getIntance().getListener().showToast("初始化成功");
		}
	};
}
