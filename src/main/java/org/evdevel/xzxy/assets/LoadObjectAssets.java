/*
 * Base for the scene loaders, whose constructors fill assetMaping with file paths and asset types.
 * loadAssets queues every entry on the shared AssetManager. After the manager has finished,
 * getTextures reads each asset back and stores it in a public field whose name comes from the
 * path, and unloadAssets releases only the entries still loaded. getTextures must run after
 * loading finishes, since AssetManager.get throws for assets that are not loaded.
 */
package org.evdevel.xzxy.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.GameManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 导入场景资源
 */
public abstract class LoadObjectAssets{
	//各Assets所自带的资源文件与类型 映射
	protected Map<String,Class<?>> assetMaping; //各assets所需的资源
	//资源管理器obj
	protected AssetManager assetManager;
	

	public LoadObjectAssets(AssetManager assetManager){
		this.assetManager = assetManager;
		assetMaping = new HashMap<String, Class<?>>();
	}
	
	/**
	 * 加载游戏资源
	 */
	public void loadAssets(){
		for(String file : assetMaping.keySet()){
			assetManager.load(file, assetMaping.get(file));
		}
	}
	/**
	 * 卸载资源
	 */
	public void unloadAssets(){
		// The isLoaded check lets this run safely before loading or a second time.
		for(String file : assetMaping.keySet()){
			if(assetManager.isLoaded(file, assetMaping.get(file)))
				assetManager.unload(file);
		}
	}
	/**
	 * 初始化音乐
	 */
	protected Music setMusic(Music sound, boolean loop, float volume) {
		sound.setLooping(loop);
		sound.setVolume(volume);
		return sound;
	}
	protected abstract void loadTextures();
	protected void loadSound(){
		
	}
	/**
	 * 加载资源
	 */
	protected void getTextures(){
		// Iteration order follows HashMap, so assets are handled in no fixed order.
		for(String key : assetMaping.keySet()){//按文件名把资源注入到同名的public字段
			String name = key;
			try {
				if(name.contains("/")){
					// Keeps the segment after the first slash; each path registered by the
					// subclasses has exactly one directory.
					name = name.split("/")[1];
				}
				// Strips the extension, so "tianmoyin.png" becomes "tianmoyin". A name without a
				// dot makes lastIndexOf return -1, substring throws, and the catch below handles
				// it.
				name=name.substring(0, name.lastIndexOf("."));
				if(assetMaping.get(key).equals(TextureAtlas.class)){
					name = "atlas_" +name;
				}
				if(assetMaping.get(key).equals(Skin.class)){
					// Any Skin entry targets a field named skin, whatever its file name.
					name = "skin";
				}
				Field field = this.getClass().getField(name);
				if(field != null){
					// The target fields are static, and Field.set ignores its first argument for
					// static fields.
					field.set(name, assetManager.get(key, assetMaping.get(key)));
					if(assetMaping.get(key).equals(Texture.class))
					((Texture) field.get(name)).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					if(assetMaping.get(key).equals(Music.class)){
						// Music is set to loop at the volume GameManager currently reports.
						setMusic((Music) field.get(name), true, GameManager.getIntance().getVolume());
					}
					
					if(assetMaping.get(key).equals(Skin.class)){
						((Skin) field.get(name)).getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					}
				}
			} catch (Exception e) {
				// A failure affects only this entry; the loop goes on and the field keeps its old
				// value.
				e.printStackTrace();
			}
		}
	}
}
