/*
 * Checks MinGanCi.isMinGan: listed words are found inside longer text, even with digits after
 * them, while unlisted text and empty text pass.
 */
package com.evdevel.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MinGanCiTest {
	@Test
	public void findsListedWordsInsideTextAndPassesCleanText() {
		assertTrue(MinGanCi.isMinGan("我是管理员小明"));
		assertTrue(MinGanCi.isMinGan("Fuck123"));
		assertFalse(MinGanCi.isMinGan("逍遥子"));
		assertFalse(MinGanCi.isMinGan(""));
	}
}
