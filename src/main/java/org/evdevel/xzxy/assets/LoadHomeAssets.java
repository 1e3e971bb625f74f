/*
 * Registers the home-city atlases for injection by name, for example "backgroud/homeback.pack"
 * into atlas_homeback, so a renamed file needs a matching field.
 */
package org.evdevel.xzxy.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * 导入主城场景资源
 */
public class LoadHomeAssets extends LoadObjectAssets{

	//用到的atlas路径
	public static TextureAtlas atlas_homeback,atlas_home,atlas_dianji,atlas_chuansongmen,atlas_photo,atlas_shijie;
	public LoadHomeAssets(AssetManager assetManager) {
		super(assetManager);
		assetMaping.put("backgroud/homeback.pack", TextureAtlas.class);
		assetMaping.put("action/dianji.pack",TextureAtlas.class);
		assetMaping.put("action/chuansongmen.pack",TextureAtlas.class);
		assetMaping.put("data/home.pack",TextureAtlas.class);
		assetMaping.put("data/photo.pack",TextureAtlas.class);
		assetMaping.put("data/shijie.pack",TextureAtlas.class);
	}


	/**
	 * Empty because the fields are filled by getTextures.
	 */
	@Override
	protected void loadTextures() {
		
	}
}
