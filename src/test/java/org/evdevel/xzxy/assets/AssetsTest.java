/*
 * Sets up GdxHost with an empty ApplicationAdapter and loads the files the game opens on its own.
 * It then drives one Assets instance through the pub, fight and home states until each state's
 * listener gets loadFinish, and checks that named static assets are non-null. Each texture atlas
 * is then checked for the region names the code looks up, and LoadPubAssets.skin for its style
 * names. expand turns a space-separated list with ranges into single names. Equipment and
 * passive-skill icon names come from the database through Dao.
 */
package org.evdevel.xzxy.assets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.evdevel.gdx.GdxHost;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.base.BaseAssets;
import com.evdevel.gdx.core.ui.ExpProgress;
import com.evdevel.gdx.core.ui.Progress;
import com.evdevel.gdx.core.ui.TextImageButton.TextImageButtonStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.evdevel.xmqt.AssetsDatabaseManager;
import org.evdevel.xmqt.Dao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import atg.taglib.json.util.JSONArray;

/**
 * Issue 7: every file the game loads is there, each asset group loads through Assets and its
 * Load*Assets class, and every region, style and font the code looks up is found.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	@Test
	public void everyGroupLoadsWithTheRegionsAndStylesTheCodeLooksUp() throws Exception {
		// Everything below reads Gdx.files and builds textures, so the host is started first.
		GdxHost.start(new ApplicationAdapter() {
		});
		// the files BaseGame.create loads itself
		new Texture(Gdx.files.internal("transition.png"));
		// These textures and the font are built only to prove the files exist and load; the
		// objects are dropped.
		new Texture(Gdx.files.internal("wait.png"));
		new BitmapFont(Gdx.files.internal("skin/loadfont.fnt"), false);
		// Both atlases go into Assets' static fields, which the regions checks further down read.
		Assets.loadingBackgroud = new TextureAtlas(Gdx.files.internal("data/loadbg.pack"));
		Assets.atlas_load = new TextureAtlas(Gdx.files.internal("load.pack"));

		new GameManager(null); // getTextures reads its music volume
		Assets assets = new Assets();
		// The three states load in this order on the same Assets object.
		for (int state : new int[] { Assets.STATED_PUB, Assets.STATED_FIGHT, Assets.STATED_HOME }) {
			// A one-element array, because the anonymous listener cannot assign a captured local
			// boolean.
			final boolean[] done = { false };
			assets.setStated(state, new BaseAssets.LoadEventListener() {
				public void loadFinish() {
					done[0] = true;
				}

				public void getProgress(float progress) {
				}

				public boolean isFinish() {
					return true;
				}
			});
			// loading() is called until loadFinish sets the flag or 60 seconds pass, so a state
			// that never finishes fails the assert below instead of hanging the test.
			for (long end = System.currentTimeMillis() + 60000; !done[0] && System.currentTimeMillis() < end;)
				assets.loading();
			assertTrue("state " + state, done[0]);
		}
		// These fields are checked only after all three states have loaded.
		for (Object o : new Object[] { LoadPubAssets.denglu_bm, LoadPubAssets.qingqiushan_bm, LoadPubAssets.xuanyuanshan_bm,
				LoadPubAssets.lingshan_bm, LoadPubAssets.zhandou1, LoadPubAssets.zhandou2, LoadPubAssets.zhandou3,
				LoadPubAssets.zhandou4, LoadFightingAssets.diliequan, LoadFightingAssets.bengshanji,
				LoadFightingAssets.tiangangshixue, LoadFightingAssets.fengleipo, LoadFightingAssets.tianmoyin,
				LoadFightingAssets.bingwu })
			assertNotNull(o);

		// per atlas the literal names, then the computed ones; "a-b" is the run from a to b, padded like a
		regions(Assets.atlas_load, "116 261 262");
		regions(Assets.loadingBackgroud, "loadingbackgroud");
		// Example: "h001-003" gives h001, h002 and h003, and "1001-1032" gives 32 names.
		regions(LoadPubAssets.atlas_public, "48 49 50 54 54fan 62 63 67 74 75 101 142-144 146-155 198 233-235 329 364 365 367 373 375 377"
				+ " 98-100 h001-003 h021-026 1001-1032 1039-1041 1069 1071 1059-1063");
		// icons named by the ids of zieckey.db: equipment, and passive skills (type 0)
		AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
		// The union returns equipment ids and passive-skill ids; each id string must also be a
		// region name in atlas_public.
		JSONArray ids = new Dao().getJson("select id from equip union select id from skill where type = 0");
		for (int i = 0; i < ids.length(); i++)
			regions(LoadPubAssets.atlas_public, ids.getJSONObject(i).getString("id"));
		regions(LoadPubAssets.atlas_player, "jiuliwuzhe tianyinqishi pao guifangcike dao");
		regions(LoadMenuAssets.atlas_menu, "105-113 156-161 325 326 333 349 376 117 120-128 102-104 113-115");
		regions(LoadMenuAssets.atlas_menubg, "menubackgroud");
		regions(LoadHomeAssets.atlas_home, "00-08 10-14 16-19 26 30 32-41 61 76 76wu 77 80 91 92 97 128 131-133 139-141 145 165 168 169"
				+ " 193-197 214 215 217 218 267-274 327 332 334 335 345-347 350 378-380 409 410"
				+ " xilingxiu jiuguanxiaoer qingqiuzhanglao shaohao shensuanzi wugu"
				+ " 22-25 27-29 31 42-47 336-344 173-192 199-204 80-90 127-140");
		regions(LoadHomeAssets.atlas_photo, "1-3 21-26 31-36");
		regions(LoadHomeAssets.atlas_shijie, "shijie");
		regions(LoadHomeAssets.atlas_dianji, "dianji");
		regions(LoadHomeAssets.atlas_chuansongmen, "1");
		regions(LoadHomeAssets.atlas_homeback, "1-3");
		regions(LoadFightingAssets.atlas_core, "162-164 216 320 357 358 280-285 001-012");
		regions(LoadFightingAssets.atlas_fightbg, "0-5");
		regions(LoadFightingAssets.atlas_boss, "nvjiao yujiang chishuixian fengbo yushi chiyou1-3");
		regions(LoadFightingAssets.atlas_xiaoguai, "binghu jiuweihu huashe yingzhao shanxiao xiuhua biyue chimei wangliang qiongqi");
		regions(LoadFightingAssets.atlas_hengsao, "hengsao");
		regions(LoadFightingAssets.atlas_luoshajue, "luoshajue");
		regions(LoadFightingAssets.atlas_encizhiyu, "encizhiyu");
		regions(LoadFightingAssets.atlas_jifengji, "jifengji");
		regions(LoadFightingAssets.atlas_nuqi, "nuqi");

		styles(BitmapFont.class, "default-font");
		styles(LabelStyle.class, "default blue green khaki lightred npc orange red yellow toggle playername xue");
		styles(TextButtonStyle.class, "default player_btn");
		styles(CheckBoxStyle.class, "default toggle");
		styles(ImageButtonStyle.class, "close jiantou jiantoufan");
		styles(WindowStyle.class, "default default1");
		styles(TextFieldStyle.class, "default yellow");
		styles(TextImageButtonStyle.class, "default red redlittle menu gamemenu gamemap huise");
		// The nested style class is looked up by its binary name, with '$' before the inner class
		// name.
		styles(Class.forName("com.evdevel.gdx.core.ui.TitleBarItem$TitleBarItemStyle"), "default rankshore ranklong");
		styles(Progress.ProgressStyle.class, "blood power shuxing hphero");
		styles(ExpProgress.ProgressStyle.class, "jingyanzhi");
	}

	private static void regions(TextureAtlas atlas, String names) {
		// A failure names the missing region.
		for (String name : expand(names))
			assertNotNull(name, atlas.findRegion(name));
	}

	private static void styles(Class<?> type, String names) {
		for (String name : expand(names))
			assertNotNull(type.getSimpleName() + " " + name, LoadPubAssets.skin.get(name, type));
	}

	/**
	 * A token matching letters, then digits, a dash and digits becomes a run; any other token is
	 * kept as it is. "chiyou1-3" gives chiyou1, chiyou2 and chiyou3.
	 */
	private static List<String> expand(String names) {
		List<String> out = new ArrayList<String>();
		for (String token : names.split(" ")) {
			Matcher m = Pattern.compile("(\\D*)(\\d+)-(\\d+)").matcher(token);
			if (!m.matches()) {
				out.add(token);
				continue;
			}
			// When the start is greater than the end, nothing is added for that token.
			for (int i = Integer.parseInt(m.group(2)); i <= Integer.parseInt(m.group(3)); i++)
				out.add(m.group(1) + String.format("%0" + m.group(2).length() + "d", i));
		}
		return out;
	}
}
