/*
 * Base game loop and screen switcher that every concrete game extends. It keeps the current
 * screen, a stack of screens hidden by push, and an overlay stage holding the full-screen
 * transition image and the loading bar. Each change, push or pop disables input, fades out, runs
 * an asset step chosen by LoadType, swaps screens in the loading bar's loadDone callback, and
 * fades back in. render draws the screen and overlay, advances asset loading and caps the frame
 * rate. It also handles the network client's connect, fail and close callbacks with dialogs.
 */
package com.evdevel.gdx.core.base;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.ClientNetService;
import com.evdevel.gdx.core.FPS;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.Loading;
import com.evdevel.gdx.core.LoadingDialog;
import com.evdevel.gdx.core.enums.ChangeType;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.gdx.core.transition.BaseTransition;
import com.evdevel.gdx.core.transition.FadeTransition;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.mina.client.inerfaces.ClientListener;

import java.util.Stack;

import org.evdevel.xzxy.assets.Assets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.MessageDialog;
import org.evdevel.xzxy.screens.MenuScreen;
import org.evdevel.xzxy.utils.Singleton;

public abstract  class BaseGame implements ApplicationListener ,ClientListener{
	protected SpriteBatch batch;
	protected BaseScreen baseScreen;
	public ClientNetService controller;
	public LoadingDialog loadingDialog;
	private FPS fps;
	protected LoadPubAssets loadPublicAssets;
	public Stage prospectsStage;
	private BaseTransition fadeTransition;
	private BridgeListener bridgeListener;
	private boolean isLoadingShow;
	private Loading loading;
	protected BaseAssets assets;//载入资源
	protected Music curMusic ;//当前背景音乐
	private float volume = 1;// 音乐大小
	private float effect = 1;// 音效大小
	/**
	 * Set by the constructor, so getIntance returns the most recently constructed game, or null
	 * before any exists.
	 */
	private static BaseGame intance;
	/**
	 * Minimum frame time in milliseconds used by render to throttle the loop.
	 */
	private long interval = 30l;
	/**
	 * Passed to fadeTransition.show after each screen switch, so setInputProcessor runs from the
	 * fade-in.
	 */
	Runnable setTouchRunnable = new Runnable() {
		
		@Override
		public void run() {
			setInputProcessor();
		}
	};
	public KeyBoardInterface keyBoardInterface;
	/**
	 * Screens put aside by push; they are hidden but not disposed, and pop brings them back.
	 */
	protected Stack<BaseScreen> baseScreenStack;
	public BaseGame(KeyBoardInterface keyBoardInterface) {
		this.keyBoardInterface = keyBoardInterface;
		baseScreenStack = new Stack<BaseScreen>();
		intance = this;
		// Starts true, so the first switch's loadDone hides and resets the loading bar even if no
		// LoadType showed it.
		this.isLoadingShow = true;
	}

	@Override
	public void create() {
		Thread.currentThread().setName("this iss a main thread");
		assets = new Assets();
		fadeTransition = new FadeTransition(0.5f);
		// Overlay stage drawn on top of every screen; it holds the transition image and the
		// loading bar, not screen content.
		prospectsStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT,false);
		Assets.transition = new Texture(Gdx.files.internal("transition.png"));
		Assets.wait = new Texture(Gdx.files.internal("wait.png"));
		Assets.font = new BitmapFont(Gdx.files.internal("skin/loadfont.fnt"),false);
		Assets.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Assets.loadingBackgroud = new TextureAtlas(Gdx.files.internal("data/loadbg.pack"));
		Assets.atlas_load = new TextureAtlas(Gdx.files.internal("load.pack"));
		Image image = new Image(Assets.transition);
		// Alpha 0 keeps the transition image invisible until a fade changes it; its name lets
		// getTransitionImage find it.
		image.getColor().a = 0;
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		image.setName("transition");
		
		prospectsStage.addActor(image);
		
		loadingDialog = new LoadingDialog();
		fps = new FPS();
		batch = new SpriteBatch();
		// setListener must be called before create, since bridgeListener is used here without a
		// null check.
		bridgeListener.initDatabase();
		loading =new Loading();
		// Hidden at start; handler shows it only for LoadTypes other than NODISS_NOLOAD.
		loading.setVisible(false);
		prospectsStage.addActor(loading);
		// Runs last, so the batch, stage, loading bar and assets already exist when the first
		// screen is set up.
		initFirstScreen();
	}

	/**
	 * 管理屏幕的销毁，请资源等
	 */
	@Override
	public void dispose() {
		if (baseScreen != null) {
			baseScreen.dispose();
		}
		if(assets!=null){
			assets.unloadAllAssets();
		}
		
		Assets.transition.dispose();
		Assets.wait.dispose();
		Assets.font.dispose();
		Assets.loadingBackgroud.dispose();
		Assets.atlas_load.dispose();
		batch.dispose();
		prospectsStage.dispose();
		// controller is a public field that is not set in this class, so it must be assigned
		// before dispose runs.
		controller.close();
		Singleton.getIntance().setNull();
	}
	
	/**
	 * 游戏默认暂停方法
	 */
	@Override
	public void pause() {
		if (baseScreen != null) {
			baseScreen.pause();
		}
		bridgeListener.showPause();
		if(getIntance()!=null){
			// The current music and effect levels are saved to the Singleton before both are set
			// to 0.
			Singleton.getIntance().setLastMusic(getIntance().getVolume());
			Singleton.getIntance().setLastSound(getIntance().getEffect());
			getIntance().setVolume(0);
			getIntance().setEffect(0);
		}
		Singleton.getIntance().setPause(true);
	}

	/**
	 * 游戏默认暂停后回复运行
	 */
	@Override
	public void resume() {
		if (baseScreen != null) {
			baseScreen.resume();
		}
		// Only the pause flag is cleared here; the volume levels are not changed.
		Singleton.getIntance().setPause(false);
	}

	/**
	 * 绘制每一帧的游戏图像
	 */
	@Override
	public void render() {
		//刷新的时间
		final long frameStart = System.currentTimeMillis();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (baseScreen != null) {
			baseScreen.render(Gdx.graphics.getDeltaTime());
		}
		// The overlay is drawn after the screen so the fade image and loading bar cover it; act
		// runs queued actions such as the delayed assetsEnd.
		prospectsStage.draw();
		prospectsStage.act(Gdx.graphics.getDeltaTime());
		if (assets != null) {
			// Advances asynchronous asset loading by one step each frame, which drives the
			// progress callbacks from handler.
			assets.loading();
		}
		long elapsed = System.currentTimeMillis() - frameStart;
		// Example: if a frame took 12 ms, the thread sleeps 18 ms, so a frame lasts at least 30 ms
		// (about 33 fps); slower frames are not slowed further.
		if (elapsed < interval) {
			try {
				Thread.sleep(interval - elapsed);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 当屏幕大小更改时调用
	 */
	@Override
	public void resize(int width, int height) {
		if (baseScreen != null) {
			baseScreen.resize(width, height);
		}
	}

	public void change(final BaseScreen baseScreen, LoadType type, final int stated,final boolean ischange) {
		handlerChange(baseScreen,type,stated,ChangeType.CHANGE,ischange);
	}

	public void change(final BaseScreen baseScreen,final boolean ischange) {
		// The short forms use NODISS_NOLOAD with stated -1, so no unloading, no loading bar, and
		// loadFinish is called at once.
		change(baseScreen, LoadType.NODISS_NOLOAD, -1,ischange);
	}

	public void push(final BaseScreen baseScreen, LoadType type, final int stated,final boolean ischange) {
		handlerChange(baseScreen,type,stated,ChangeType.PUSH,ischange);
	}

	public void push(final BaseScreen baseScreen,final boolean ischange) {
		push(baseScreen, LoadType.NODISS_NOLOAD, -1,ischange);
	}
	public void pop(LoadType type, final int stated,final boolean ischange){
		handlerChange(null,type,stated,ChangeType.POP,ischange);
	}
	public void pop(final boolean ischange){
		pop(LoadType.NODISS_NOLOAD, -1,ischange);
	}
	
	/**
	 * Input is switched off first so no touches reach a screen while it is being torn down or
	 * faded. CHANGE and POP dispose the current screen once the next one takes its place (it is
	 * drawn under the fade until then), but PUSH only hides it, because it stays on the stack and
	 * is shown again by a later pop.
	 */
	public void handlerChange(final BaseScreen baseScreen,final LoadType type, final int stated,final ChangeType changeType,final boolean ischange){
		setInputDisable();
		switch (changeType) {
		case PUSH:
			if (this.baseScreen != null) {
				this.baseScreen.hide();
			}
			break;
		default:
			break;
		}
		// The outgoing screen is unregistered from the network controller before the fade;
		// loadDone registers whichever screen is current afterwards.
		controller.unregist(this.baseScreen);
		fadeTransition.hidden(new Runnable() {
			
			@Override
			public void run() {
				// loadDone is where the screen swap actually happens, after the fade-out callback
				// and the asset step set up below.
				loading.setLoadingListener(new Loading.LoadingListener() {
					
					@Override
					public void loadDone() {
						switch (changeType) {
						case CHANGE:
							// The old screen is disposed only now, so it stays drawable behind the
							// fade until the new one replaces it.
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.dispose();
							}
							BaseGame.this.baseScreen = baseScreen;
							setMusic(baseScreen,ischange);
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.create();
								// Sizes the new screen to the current window at once instead of
								// waiting for the next resize event.
								BaseGame.this.baseScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
							}
							fadeTransition.show(setTouchRunnable);
							break;
						case PUSH:
							baseScreenStack.push(BaseGame.this.baseScreen);
							BaseGame.this.baseScreen = baseScreen;
							setMusic(baseScreen,ischange);
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.create();
								BaseGame.this.baseScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
								// Unlike CHANGE, a null pushed screen gets no fade-in, so
								// setTouchRunnable does not run.
								fadeTransition.show(setTouchRunnable);
							}
							break;
						case POP:
							if (BaseGame.this.baseScreen != null) {
								BaseGame.this.baseScreen.dispose();
							}
							// Stack.pop throws EmptyStackException if nothing was pushed, so every
							// pop needs an earlier push.
							BaseGame.this.baseScreen = baseScreenStack.pop();
							setMusic(BaseGame.this.baseScreen,ischange);
							if (BaseGame.this.baseScreen != null) {
								// A popped screen was created before being pushed, so it gets show
								// instead of create.
								BaseGame.this.baseScreen.show();
								BaseGame.this.baseScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
								fadeTransition.show(setTouchRunnable);
							}
							break;
						default:
							break;
						}

						controller.regist(BaseGame.this.baseScreen);
						// Resets the bar to 0 and hides it, so the next switch starts from an
						// empty bar.
						if (isLoadingShow) {
							loading.setVisible(false);
							loading.setPercent(0);
							isLoadingShow = false;
						}
					}
				});
				handler(type, stated, new BaseAssets.LoadEventListener() {
					
					@Override
					public void loadFinish() {
						// assetsEnd runs 0.1 s later as an action on the loading actor, so it only
						// fires while render keeps calling prospectsStage.act.
						loading.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {

							@Override
							public void run() {
								loading.assetsEnd();
							}
						})));
					}
					
					@Override
					public void getProgress(float progress) {
						loading.processTo(progress);
					}
					
					@Override
					public boolean isFinish() {
						// With the loading bar shown, the asset loader waits for the bar's own
						// isFinish; otherwise loading counts as finished at once.
						return isLoadingShow?loading.isFinish:true;
					}
				});
			}
		});
	}
	public abstract void setMusic(BaseScreen baseScreen,boolean ischange);

	/**
	 * setTouchRunnable calls this at the end of each fade-in; it only calls getInputMultiplexer on
	 * the current screen when one exists.
	 */
	public void setInputProcessor() {
		if (baseScreen != null) {
			baseScreen.getInputMultiplexer();
		}
	}
	public void setInputDisable() {
		// With no current screen, as on the first switch, the input processor is left as it is.
		if (baseScreen != null) {
			Gdx.input.setInputProcessor(null);
		}
	}

	/**
	 * 获取当前的屏幕
	 * 
	 * @return
	 */
	public BaseScreen getBaseScreen() {
		return baseScreen;
	}
	public Actor getTransitionImage(){
		// Finds the transition image by the name given to it in create.
		return prospectsStage.getRoot().findActor("transition");
	}

	public void startThread(Runnable runnable) {
		if (runnable != null) {
			Thread thread = new Thread(runnable);
			thread.start();
		}

	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		// Applies the level to the playing music at once; the stored value is still updated when
		// no music is set.
		if(curMusic!=null)
			curMusic.setVolume(volume);
	}
	public Music getCurMusic() {
		return curMusic;
	}



	
	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		this.effect = effect;
		// Effects share one sound pool, so a single volume call covers all of them.
		if(LoadPubAssets.soundPool!=null){
			LoadPubAssets.soundPool.setVolume(effect);
		}
	}

	public void setListener(BridgeListener bridgeListener) {
		this.bridgeListener = bridgeListener;
	}

	public BridgeListener getListener() {
		return this.bridgeListener;
	}

	/**
	 * 获取游戏实例
	 * 
	 * @return
	 */
	public static BaseGame getIntance() {
		return intance;
	}

	/**
	 * Runs the asset step of a switch. The DISS types unload the current assets first; the LOAD
	 * types hand stated and the listener to assets.setStated for loading, while DISS_NOLOAD and
	 * NODISS_NOLOAD call loadFinish directly.
	 */
	public void handler(LoadType type, final int stated,BaseAssets.LoadEventListener listener) {
		switch (type) {
		case DISS_LOAD:
			isLoadingShow = true;
			loading.setVisible(true);
			assets.unloadAssets();
			assets.setStated(stated,listener);
			break;
		case DISS_NOLOAD:
			isLoadingShow = true;
			loading.setVisible(true);
			assets.unloadAssets();
			// loadFinish is called before assets.setState(), so the delayed assetsEnd is queued
			// before the state call.
			listener.loadFinish();
			assets.setState();
			break;
		case NODISS_LOAD:
			isLoadingShow = true;
			loading.setVisible(true);
			assets.setStated(stated,listener);
			break;
		case NODISS_NOLOAD:
			// The loading bar stays hidden and isLoadingShow keeps its value, so isFinish returns
			// true unless an earlier switch left it set.
			listener.loadFinish();
			break;
		default:
			break;
		}
	}

	// 初始化游戏的第一个界面
	public abstract void initFirstScreen();
	/**
	 * 显示loadingdialog
	 */
	public void showProgress(){
		// Nothing happens before create makes loadingDialog; after that a current screen is
		// needed, because its game stage is used without a check.
		if(loadingDialog!=null)
			loadingDialog.show(baseScreen.getGameStage());
	}
	/**
	 * 显示设定超时的loadingdialog
	 * @param timerout 超时时间
	 */
	public void showProgress(long timerout){
		showProgress(timerout, null);
	}
	/**
	 * 
	 * @param timerout  超时时间
	 * @param timer 超时监听器
	 */
	public void showProgress(long timerout,TimerInterface timer){
		// Any exception while showing, such as a missing current screen, is printed and dropped
		// instead of thrown.
		try {
			
			if(loadingDialog!=null)
				loadingDialog.show(baseScreen.getGameStage(), timerout, timer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 取消loadingdialog
	 */
	public void cancelProgress(){
		if(loadingDialog!=null)
			loadingDialog.cancel();
	}
	public void hiddenProgress(){
		if(loadingDialog!=null)
			loadingDialog.hide();
	}
	
	@Override
	public void showConnect() {
		// connect runs on its own thread so the render thread is not blocked. Each retry starts a
		// new thread. The dialog is made and shown on the render thread.
		startThread(new Runnable() {
			@Override
			public void run() {
				if (!controller.connect("")) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							MessageDialog dialog = MessageDialog.make("重新连接", "退出游戏", "连接服务器失败请重试!");
							dialog.setLeftClickListener(new SingleClickListener() {
								@Override
								public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
									super.clicked(event, x, y);
									// Retry calls showConnect again, which starts a new connect
									// thread.
									showConnect();
								};
							});
							dialog.show(getBaseScreen().getGameStage());
							System.out.println("链接失败");
							dialog.setRightClickListener(new SingleClickListener() {

								@Override
								public void clicked(
										com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
									super.clicked(event, x, y);
									// The right button quits the whole application.
									Gdx.app.exit();
								}});
						}
					});
				}
			}
		});
	
	}

	@Override
	public void onConnectFail() {
		System.out.println("onConnectFail");
		// Reports the failure through GameManager's listener as a toast; no screen change or retry
		// follows.
		GameManager.getIntance().getListener().showToast("网络无链接，请确定网络是否连通！");
	}
	
	@Override
	public void showClose() {
		// Only the left button is given, as the right label is null; confirming goes back to a new
		// MenuScreen through GameManager's change with DISS_LOAD, stated 1 and ischange true.
		MessageDialog mess = MessageDialog.make("确定", null, "网络断开，请重新登录!");
		mess.show(getIntance().getBaseScreen().getGameStage());
		mess.setLeftClickListener(new SingleClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				GameManager.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD, 1,true);
			}
		});
	}
}
