/*
 * Creates every monster by its three-digit code, skipping 002, and checks each one's name, enemy
 * role and positive max hp after setLev(1).
 */
package org.evdevel.xzxy.data.roleactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.evdevel.xzxy.utils.Singleton;
import org.junit.Test;

public class EnemyDataTest {
	/** Every monster code a checkpoint design can name: 001 and 003 to 026. */
	@Test
	public void createsEveryMonsterWithNameStatsAndBossSkills() throws Exception {
		for (int i = 1; i <= 26; i++) {
			if (i == 2)
				continue;
			String code = String.format("%03d", i);
			EnemyData enemy = EnemyData.create(code);
			enemy.setLev(1);
			assertEquals(Singleton.getIntance().roleName.getString(code), enemy.rolename);
			assertEquals(SpriteData.ENEMY, enemy.getRole());
			assertTrue(code, enemy.maxhp > 0);
			// Codes 021 to 026 must have exactly one stunt and one skill; lower codes must not.
			assertEquals(code, i > 20, enemy.stunts.size() == 1 && enemy.skills.size() == 1);
		}
	}
}
