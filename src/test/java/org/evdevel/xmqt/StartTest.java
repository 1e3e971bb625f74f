package org.evdevel.xmqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.evdevel.xzxy.actor.EquipmentItem;
import com.evdevel.xzxy.actor.RoleIconItem;

import org.evdevel.xzxy.screens.HomeScreen;
import org.evdevel.xzxy.screens.SelectRoleScreen;
import org.evdevel.xzxy.utils.Singleton;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1, 5 and 6 as a new player plays them: menu, register, choose a role, the town. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void newPlayerRegistersChoosesARoleAndReachesTheTown() throws Exception {
		GameDriver game = GameDriver.start("127.0.0.1", GameDriver.startServer(dir.getRoot()));
		game.fillRegistration("hero", "pw", "pw", "青云");
		game.tap("160"); // 确定
		game.tap("99"); // the second portrait
		game.waitFor("天音琴师");
		assertTrue(game.screen() instanceof SelectRoleScreen);
		RoleIconItem icon = new RoleIconItem(0, 0);
		icon.setEquit(); // hides the icon and stops its touches
		assertEquals(Touchable.disabled, icon.getTouchable());
		game.tap("111"); // 确定
		game.waitFor("lv.1 青云");
		assertTrue(game.screen() instanceof HomeScreen);
		assertEquals(2, Singleton.getIntance().getUserData().getRoletype());
		EquipmentItem slot = new EquipmentItem(1013); // an empty slot, given its item later
		slot.setGood(1014);
		slot.setEquit();
		assertEquals(Touchable.disabled, slot.getTouchable());
	}
}
