/*
 * Base screen that draws a background stage and a game stage, with a SpriteBatch for subclasses.
 * create builds the batch and both stages first, and only then runs the subclass's loadData
 * through GameManager.startThread. render acts and draws the background before the game layer.
 * getInputMultiplexer routes input to the global prospects stage first, then to the game stage and
 * the background stage.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.base.BaseScreen;

/**游戏中用到的Screen
 */public  abstract class GameScreen implements BaseScreen {
	protected Stage backStage;// 背景的Stage
	protected Stage gameStage;// 游戏中Actor的Stage
	private String tag;
	protected SpriteBatch batch;
	public GameScreen() {
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		build();
		GameManager.getIntance().startThread(new Runnable() {			
			@Override
			public void run() {
				loadData();
			}
		});
	}

	protected abstract void loadData();

	protected void build() {
		Image bg = setBackgroud();
		// The third argument is keepAspectRatio: the background stretches, while the game stage
		// keeps its aspect.
		backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, false);
		if (bg != null) {
			backStage.addActor(bg);
		}
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, true);
	}

	/** 
	 * @return 设置动态背景
	 */
	protected Image setBackgroud() {
		// Returning null means no background actor is added.
		return null;
	}

	@Override
	public Stage getBackStage() {
		return backStage;
	}

	@Override
	public void render(float delta) {
		try {
			backStage.act(delta);
			backStage.draw();
			gameStage.act(delta);
			gameStage.draw();
		} catch (Exception e) {
			e.printStackTrace();
			// Ending both batches after an error lets the next frame call begin again.
			// IllegalStateException from a batch that was never begun is ignored.
			for (Stage stage : new Stage[] { backStage, gameStage })
				try {
					stage.getSpriteBatch().end();// 结束异常时未结束的绘制
				} catch (IllegalStateException notBegun) {
				}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Valid only after create, which allocates all three.
		batch.dispose();
		backStage.dispose();
		gameStage.dispose();
	}

	@Override
	public Stage getGameStage() {
		return gameStage;
	}
	
	@Override
	public void setTag(String tag) {
		this.tag=tag;
	}
	
	@Override
	public String getTag() {
		return tag;
	}
	
	@Override
	public void getInputMultiplexer(){
		InputMultiplexer im = new InputMultiplexer();
        // InputMultiplexer offers each event to processors in this order and stops at the first
        // one that handles it.
        im.addProcessor(GameManager.getIntance().prospectsStage);
        im.addProcessor(gameStage);
        im.addProcessor(backStage);
        Gdx.input.setInputProcessor(im);
	}
	
	@Override
	protected void finalize() throws Throwable {
		System.out.println(this+"-----------------------");
		super.finalize();
	}
}
