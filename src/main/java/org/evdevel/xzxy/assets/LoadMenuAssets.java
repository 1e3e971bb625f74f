/*
 * Registers the menu atlases, which Assets also loads in the public state; getTextures fills
 * atlas_menu and atlas_menubg from the file names.
 */
package org.evdevel.xzxy.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * 导入开始界面资源
 */
public class LoadMenuAssets extends LoadObjectAssets{

	//用到的atlas
	public static TextureAtlas atlas_menu,atlas_menubg;
	public LoadMenuAssets(AssetManager assetManager) {
		super(assetManager);
		assetMaping.put("data/menu.pack", TextureAtlas.class);
		assetMaping.put("data/menubg.pack", TextureAtlas.class);
	}

	@Override
	protected void loadTextures() {
		
	}
}
