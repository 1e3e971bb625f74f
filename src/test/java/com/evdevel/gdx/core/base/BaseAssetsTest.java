/*
 * Drives Assets through loading the fight state and records what it reports to a
 * BaseAssets.LoadEventListener. Progress reaching 1 fills the named static fields, but loadFinish
 * fires only on a loading call after isFinish returns true. The three fields are the state shared
 * between the listener and the test.
 */
package com.evdevel.gdx.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.ApplicationAdapter;
import com.evdevel.gdx.GdxHost;

import org.evdevel.xzxy.assets.Assets;
import org.evdevel.xzxy.assets.LoadFightingAssets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAssetsTest {
	private int finishes;
	private float progress;
	private boolean finish;

	private final BaseAssets.LoadEventListener listener = new BaseAssets.LoadEventListener() {
		@Override
		public void loadFinish() {
			finishes++;
		}

		@Override
		public void getProgress(float p) {
			progress = p;
		}

		@Override
		public boolean isFinish() {
			return finish;
		}
	};

	@Test
	public void loadsStateIntoFieldsThenFinishesOnce() {
		GdxHost.start(new ApplicationAdapter() {
		});
		// Cleared first so the non-null checks below show that this load set them.
		LoadFightingAssets.atlas_core = null;
		LoadFightingAssets.bengshanji = null;
		Assets assets = new Assets();
		assets.setStated(Assets.STATED_FIGHT, listener);
		// Loading is polled for at most 20 seconds of wall time, and the loop stops as soon as
		// progress reaches 1.
		for (long end = System.currentTimeMillis() + 20000; progress < 1 && System.currentTimeMillis() < end;)
			assets.loading();
		// Loaded and put into the fields by name, but the listener is not finished yet.
		assertEquals(1, progress, 0);
		assertNotNull(LoadFightingAssets.atlas_core);
		assertNotNull(LoadFightingAssets.bengshanji);
		assets.loading();
		assertEquals(0, finishes);

		finish = true;
		assets.loading();
		assets.loading();
		assertEquals(1, finishes);

		// A state already loaded has nothing queued and finishes at once.
		assets.setStated(Assets.STATED_FIGHT, listener);
		assets.loading();
		assertEquals(2, finishes);
	}
}
