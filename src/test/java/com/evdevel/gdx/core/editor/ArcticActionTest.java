/*
 * Tests ArcticAction's frame playback, and checks that each .arc file under src/main/assets/arc
 * has enough frames for the anims its callers play. A proxied Gdx.files resolves internal paths
 * against that folder, so ArcticAction.load reads the real files without a running app. Probe logs
 * every onUpdate and onActEnd call as a string, and the tests compare the log with the expected
 * sequence.
 */
package com.evdevel.gdx.core.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.gdx.core.editor.ArcticAction.Anim;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ArcticActionTest {

	/** Gdx.files.internal reads src/main/assets, as the packaged assets. */
	@BeforeClass
	public static void files() {
		// Every Files method returns a FileHandle built from src/main/assets/ and the call's first
		// argument.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, m, args) -> new FileHandle("src/main/assets/" + args[0]));
	}

	static class Probe extends ArcticAction {
		final List<String> log = new ArrayList<String>();
		/**
		 * Holds the frame count from the last onUpdate, which check compares with the required
		 * minimum.
		 */
		int framsize;

		Probe(Anim[] anims, TextureRegion... textures) {
			super(anims, textures);
		}

		@Override
		protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
			this.framsize = framsize;
			// Entries read anim:frame/framecount, with a trailing * when changed is true.
			log.add(animindex + ":" + framindex + "/" + framsize + (changed ? "*" : ""));
		}

		@Override
		protected void onActEnd(int animindex, float delta) {
			log.add("end" + animindex);
			// as Role: after FIGHT back to NORMAL
			if (animindex == 1)
				playAction(0);
		}
	}

	@Test
	public void playsFramesByActTimeAndEndsAsRoleAndTapMarkerNeed() {
		Probe role = new Probe(ArcticAction.load("arc/nvjiao.arc"), new TextureRegion());
		role.setSpeed(100);
		role.playAction(1);
		// Seven steps of 0.07 s: three steps reach frames 0 to 2, the fourth stays on frame 2, the
		// fifth ends the pass, and the last two run anim 0 from frame 0.
		for (int i = 0; i < 7; i++)
			role.act(0.07f);
		// every frame starts with changed (frame 0 too), the pass ends once, NORMAL restarts at frame 0
		assertEquals(Arrays.asList("1:0/3*", "1:1/3*", "1:2/3*", "1:2/3", "end1", "0:0/2*", "0:0/2"), role.log);

		Group home = new Group();
		final Probe dianji = new Probe(ArcticAction.load("arc/dianji.arc"), new TextureRegion());
		home.addActor(dianji);
		// With one loop and a callback that removes the actor and returns true, the log stops at
		// callback0, even though act is called seven times.
		dianji.setLoopCount(1);
		dianji.setSpeed(120);
		dianji.setCallback(new ArcticAction.ActionCallback() {
			@Override
			public boolean onActionEnd(ArcticAction src, int actionIndex) {
				dianji.log.add("callback" + actionIndex);
				src.remove();
				return true;
			}
		});
		for (int i = 0; i < 7; i++)
			dianji.act(0.13f);
		assertEquals(Arrays.asList("0:0/4*", "0:1/4*", "0:2/4*", "0:3/4*", "end0", "callback0"), dianji.log);
		assertNull(dianji.getParent());
	}

	@Test
	public void everyArcFileHasTheAnimsItsCallersPlay() {
		// Each array gives, per anim index, the least frame count that anim must have; fight
		// covers anims 0 to 4 and walk covers 0 to 6.
		int[] fight = { 1, 2, 1, 1, 1 }, walk = { 1, 2, 1, 1, 1, 0, 1 };
		check(1, fight, "nvjiao", "yujiang", "chishuixian", "fengbo", "yushi", "binghu", "jiuweihu", "huashe",
				"yingzhao", "shanxiao", "xiuhua", "biyue", "chimei", "wangliang", "qiongqi");
		// The first argument is how many texture regions the callers of these files pass.
		check(3, fight, "chiyou");
		check(1, walk, "jiuliwuzhe");
		check(2, walk, "tianyinqianshi", "guifangcike");
		check(1, new int[] { 1 }, "xilingxiu", "jiuguanxiaoer", "qingqiuzhanglao", "shaohao", "shensuanzi", "wugu",
				"chuansongmen", "dianji", "nuqi");
		check(1, new int[] { 3 }, "diliequan", "bengshanji", "hengsao", "luoshajue", "fengleipo", "jifengji");
		check(1, new int[] { 5 }, "tianmoyin", "encizhiyu");
		check(1, new int[] { 3, 3 }, "tiangangshixue", "bingwu");
		// The count of files in the arc folder is fixed, so adding or removing a file fails this
		// assertion until the checks above match.
		assertEquals(38, new File("src/main/assets/arc").list().length);
	}

	/** Builds each file with as many regions as its users pass and plays each anim they need. */
	private static void check(int textures, int[] minFrames, String... names) {
		TextureRegion[] regions = new TextureRegion[textures];
		for (int i = 0; i < textures; i++)
			regions[i] = new TextureRegion();
		for (String name : names) {
			// The same regions array is passed to every file in a group.
			Probe p = new Probe(ArcticAction.load("arc/" + name + ".arc"), regions);
			for (int i = 0; i < minFrames.length; i++) {
				p.playAction(i);
				// framsize is read after act(0), so it holds the count that onUpdate last reported
				// for this anim.
				p.act(0);
				assertTrue(name + " anim " + i, p.framsize >= minFrames[i]);
			}
		}
	}
}
