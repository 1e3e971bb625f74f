/*
 * Lists the fight scene's atlases and single textures as public static fields and registers their
 * files in assetMaping. The inherited getTextures fills each field by a name built from the file
 * path: "action/hengsao.pack" becomes atlas_hengsao, and "diliequan.png" becomes diliequan, which
 * also gets linear filtering. loadTextures is left empty because that injection does the work.
 */
package org.evdevel.xzxy.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * 导入战斗场景资源
 */
public class LoadFightingAssets extends LoadObjectAssets{
	//用到的atlas路径
	public static TextureAtlas atlas_hengsao,atlas_fightbg,atlas_jifengji,atlas_luoshajue,atlas_core,atlas_boss,atlas_xiaoguai,atlas_encizhiyu,atlas_nuqi;
	//场景中要用到的贴图对象，单个texture
	public static Texture  tiangangshixue,diliequan,bengshanji,fengleipo,tianmoyin,bingwu;
 	/**
 	 * Each key must yield the name of a declared public field under that rule; otherwise the
 	 * lookup throws and the error is only printed. For example, "data/core.pack" fills atlas_core.
 	 */
 	public LoadFightingAssets(AssetManager assetManager) {
		super(assetManager);
		assetMaping.put("backgroud/fightbg.pack", TextureAtlas.class);
		assetMaping.put("data/core.pack", TextureAtlas.class);
		assetMaping.put("action/boss.pack",TextureAtlas.class);
		assetMaping.put("action/hengsao.pack", TextureAtlas.class);
		assetMaping.put("action/luoshajue.pack",TextureAtlas.class);
		assetMaping.put("action/encizhiyu.pack",TextureAtlas.class);
		assetMaping.put("action/jifengji.pack",TextureAtlas.class);
		assetMaping.put("action/xiaoguai.pack", TextureAtlas.class);
		assetMaping.put("action/nuqi.pack", TextureAtlas.class);
		assetMaping.put("diliequan.png", Texture.class);
		assetMaping.put("bengshanji.png", Texture.class);
		assetMaping.put("tiangangshixue.png", Texture.class);
		assetMaping.put("fengleipo.png", Texture.class);
		assetMaping.put("tianmoyin.png", Texture.class);
		assetMaping.put("bingwu.png", Texture.class);
	}
	
	@Override
	protected void loadTextures() {
		
	}
}
