/*
 * Holds resources shared across scenes: a skin, two atlases and the background music, all
 * registered for injection by name. Sound effects are loaded separately, by path, through a
 * SoundPool. loadAssets queues the mapped files and then creates a fresh pool loaded with the
 * effect paths; loadSound builds that pool, so it needs loadAssets to have run first. unloadAssets
 * releases both the mapped files and the pool.
 */
package org.evdevel.xzxy.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.SoundPool;

/**
 * 公共资源
 */
public class LoadPubAssets extends LoadObjectAssets{
	public static TextureAtlas atlas_public,atlas_player;
	public static Music denglu_bm, zhandou1,zhandou2,zhandou3,zhandou4,lingshan_bm,qingqiushan_bm,xuanyuanshan_bm;
	public static Skin skin;
	/**
	 * These paths are passed to SoundPool only and are not entries in assetMaping, so getTextures
	 * never touches them.
	 */
	public static String sound_anjian="sound/anjian.ogg";
	public static String sound_direngongji="sound/direngongji.ogg";
	public static String sound_levup="sound/levup.ogg";
	public static String sound_rwwancheng="sound/rwwancheng.ogg";
	public static String sound_shengli="sound/shengli.ogg";
	public static String sound_shibai="sound/shibai.ogg";
	public static String sound_sinan="sound/sinan.ogg";
	public static String sound_sinv="sound/sinv.ogg";
	public static String sound_z1gongji="sound/z1gongji.ogg";
	public static String sound_z2gongji="sound/z2gongji.ogg";
	public static String sound_z3gongji="sound/z3gongji.ogg";
	public static String sound_shuanbi="sound/shuanbi.ogg";
	
	public static String sound_dilie="sound/dilie.ogg";
	public static String sound_bing="sound/bing.ogg";
	public static String sound_feng="sound/feng.ogg";
	public static String sound_wu="sound/wu.ogg";
	public static String sound_xue="sound/xue.ogg";
	
	
	public static SoundPool soundPool;

	public LoadPubAssets(AssetManager assetManager) {
		super(assetManager);
		assetMaping.put("skin/default.json",Skin.class);
		assetMaping.put("data/public.pack", TextureAtlas.class);
		assetMaping.put("action/player.pack", TextureAtlas.class);
		// Music paths map to fields by file name, for example "music/denglu_bm.ogg" into
		// denglu_bm.
		assetMaping.put("music/denglu_bm.ogg", Music.class);
		assetMaping.put("music/qingqiushan_bm.ogg", Music.class);
		assetMaping.put("music/xuanyuanshan_bm.ogg", Music.class);
		assetMaping.put("music/lingshan_bm.ogg", Music.class);
		assetMaping.put("music/zhandou1.ogg", Music.class);
		assetMaping.put("music/zhandou2.ogg", Music.class);
		assetMaping.put("music/zhandou3.ogg", Music.class);
		assetMaping.put("music/zhandou4.ogg", Music.class);
	}
	public void loadAssets() {
		super.loadAssets();
		// A new pool replaces the static reference on every call.
		soundPool = new SoundPool(assetManager);
		soundPool.load(
				//通用音效
				sound_anjian,sound_direngongji,
				sound_dilie,sound_bing,sound_feng,sound_wu,sound_xue,//方术音效
				sound_levup,sound_rwwancheng,sound_shengli,sound_shibai,sound_sinan,
				sound_sinv,sound_z1gongji,sound_z2gongji,sound_z3gongji,sound_shuanbi//角色音效
				
				
				);
	}
	public void unloadAssets() {
		super.unloadAssets();
		// Guards the case where unload runs before any load has created the pool.
		if (soundPool!=null) {
			soundPool.unload();
		}
	}
	protected void loadSound() {
		// soundPool is null until loadAssets has run, so calling this first throws.
		soundPool.build();
	}
	@Override
	protected void loadTextures() {
	}

}
