/*
 * Checks that CombatArea holds its children still while Singleton's pause flag is set. Half a
 * second while paused leaves the 100-pixel, one-second move at 0, and the next unpaused half
 * second moves it to 50.
 */
package com.evdevel.xzxy.actor;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.evdevel.xzxy.utils.Singleton;
import org.junit.Test;

public class CombatAreaTest {
	/** GamePause stops the battle: nothing in the area moves until the game resumes. */
	@Test
	public void standsStillWhileTheGameIsPaused() {
		CombatArea area = new CombatArea(960, 540);
		Actor fighter = new Actor();
		fighter.addAction(Actions.moveBy(100, 0, 1));
		area.addActor(fighter);
		Singleton.getIntance().setPause(true);
		area.act(0.5f);
		assertEquals(0, fighter.getX(), 0);
		Singleton.getIntance().setPause(false);
		area.act(0.5f);
		assertEquals(50, fighter.getX(), 0.01f);
	}
}
