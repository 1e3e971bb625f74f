/*
 * Keeps one scene loader per state in a static map keyed by the four STATED_ constants, and routes
 * each BaseAssets hook to the loader picked by the inherited `stated` value. While stated is
 * STATED_PUB, the load, getTextures, loadTextures and loadSound hooks first run the menu loader,
 * then the public loader, so the first screen's art comes in with the shared resources. All
 * loaders share the inherited assetManager.
 */
package org.evdevel.xzxy.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.evdevel.gdx.core.base.BaseAssets;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏资源统一管理类(可加载、卸载)
 * 
 */
public class Assets extends BaseAssets{
	public static final int STATED_PUB = 0;
	public static final int STATED_MENU = 1;
	public static final int STATED_FIGHT = 2;
	public static final int STATED_HOME = 3;
	public static Texture wait, transition;
	public static BitmapFont font;
	public static Map<Integer,LoadObjectAssets> statedAssets;
	public static TextureAtlas loadingBackgroud,atlas_load;
	/**
	 * statedAssets is static, so each construction replaces the map for every user of Assets.
	 */
	public Assets(){
		statedAssets = new HashMap<Integer, LoadObjectAssets>();
		statedAssets.put(STATED_PUB, new LoadPubAssets(assetManager));
		statedAssets.put(STATED_MENU, new LoadMenuAssets(assetManager));
		statedAssets.put(STATED_FIGHT, new LoadFightingAssets(assetManager));
		statedAssets.put(STATED_HOME, new LoadHomeAssets(assetManager));
	}
	
	/**
	 * 调用各场景资源的loadAssets()方法
	 */
	@Override
	public void loadAssets() {
		// If stated matches no key, the lookup returns null and nothing is loaded.
		LoadObjectAssets stateAssets = statedAssets.get(stated);

		//加载公共文件
		if(stated  == STATED_PUB)
			statedAssets.get(STATED_MENU).loadAssets();
		if(stateAssets != null){
			statedAssets.get(stated).loadAssets();
		}
	}
	
	/**
	 * 调用各场景资源的unloadAssets()方法
	 */
	@Override
	public void unloadAssets() {
		LoadObjectAssets stateAssets = statedAssets.get(stated);
		if(stateAssets != null){
			// In the public state only the menu loader is unloaded here, so the public resources
			// stay loaded until unloadAllAssets.
			if(stated == STATED_PUB)
				statedAssets.get(STATED_MENU).unloadAssets();
			else
				statedAssets.get(stated).unloadAssets();
		}
	}
	
	/**
	 * 调用各场景资源的getTextures()方法
	 */
	@Override
	protected void getTextures() {
		LoadObjectAssets stateAssets = statedAssets.get(stated);
		//获取公共文件
		if(stated  == STATED_PUB)
			statedAssets.get(STATED_MENU).getTextures();
		if(stateAssets != null){
			statedAssets.get(stated).getTextures();
		}
	}
	
	/**
	 * 调用各场景资源的loadTextures()方法
	 */
	@Override
	protected void loadTextures() {
		LoadObjectAssets stateAssets = statedAssets.get(stated);
		
		//加载公共资源
		if(stated  == STATED_PUB)
			statedAssets.get(STATED_MENU).loadTextures();
		if(stateAssets != null){
			statedAssets.get(stated).loadTextures();
		}
	}

	
	@Override
	protected void loadSound() {
		LoadObjectAssets stateAssets = statedAssets.get(stated);
		//加载公共资源
		if(stated  == STATED_PUB)
			statedAssets.get(STATED_MENU).loadSound();
		if(stateAssets != null){
			statedAssets.get(stated).loadSound();
		}
		
	}
	
	@Override
	public void unloadAllAssets() {
		// Unloads all four loaders in turn; each one unloads only the files the manager reports as
		// loaded, so files that were never loaded are skipped.
		statedAssets.get(STATED_PUB).unloadAssets();
		statedAssets.get(STATED_MENU).unloadAssets();
		statedAssets.get(STATED_FIGHT).unloadAssets();
		statedAssets.get(STATED_HOME).unloadAssets();
	}
}
