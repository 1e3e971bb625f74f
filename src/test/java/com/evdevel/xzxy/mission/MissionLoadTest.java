/*
 * Checks that MissionLoad parses the mission scripts read from the source assets. Before each test
 * Gdx.files is swapped for a proxy, and it is restored after, so scripts load without a libGDX
 * backend. One test reads two sample scripts field by field. The other walks scripts 1 to 95,
 * tracking stage progress.
 */
package com.evdevel.xzxy.mission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MissionLoadTest {
	private Files files;

	@Before
	public void assetsFromSource() {
		files = Gdx.files;
		// Each call on the proxy is answered with a FileHandle for its first argument, resolved
		// under src/main/assets.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(proxy, method, args) -> new FileHandle(new File("src/main/assets", (String) args[0])));
	}

	@After
	public void restore() {
		Gdx.files = files;
	}

	private static MissionLoad load(int id) {
		// Ids are padded to three digits: 8 becomes script/mission008.s.
		return new MissionLoad(String.format("script/mission%03d.s", id));
	}

	@Test
	public void parsesAScriptWithItsRewardsAndAnEmptyRewardLine() {
		MissionLoad m = load(1);
		assertEquals("10000001", m.mID);
		assertEquals(103, m.startNpc);
		assertNull(m.motion);
		assertEquals(1001, m.reward1);
		assertEquals(1009, m.reward2);
		assertEquals(1005, m.reward3);
		assertEquals(1, m.opening);
		m = load(8);
		assertArrayEquals(new String[] { "3", "20" }, m.motion);
		assertEquals(0, m.reward1);
	}

	/** Every script parses, and the story leads the player through all 120 stages in order. */
	@Test
	public void everyScriptParsesAndTheStoryRunsThroughEveryStage() {
		int progress = 0;
		for (int i = 1; i <= 95; i++) {
			MissionLoad m = load(i);
			assertEquals(10000000 + i, Integer.parseInt(m.mID));
			// WorldMap opens city 2 after mission 27 and city 3 after 63.
			assertTrue("city of " + i, m.startNpc / 100 <= (i > 63 ? 3 : i > 27 ? 2 : 1));
			if (m.motion != null) {
				// A motion's first value minus 3 is the dungeon and its last value is the stage;
				// mission 8's {3, 20} gives dungeon 0, stage 20, so progress becomes 20.
				int map = Integer.parseInt(m.motion[0]) - 3;
				int last = Integer.parseInt(m.motion[m.motion.length - 1]);
				// Dungeons hold 20 stages each, so progress / 20 is the dungeon the story must be
				// in.
				assertEquals("dungeon of " + i, progress / 20, map);
				assertTrue("stage of " + i, map * 20 + last > progress);
				assertEquals(0, m.midNpc);
				progress = map * 20 + last;
			} else {
				assertNotEquals("mid NPC of " + i, m.startNpc, m.midNpc);
			}
		}
		// 120 is six dungeons of 20 stages.
		assertEquals(120, progress);
		for (int recruit : new int[] { 10, 30, 44 }) {
			assertEquals(2, load(recruit).midNpc % 10);
		}
	}
}
