package org.evdevel.xzxy.data.roleactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.interfaces.DataWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.evdevel.xzxy.effects.entity.SkillData;
import org.evdevel.xzxy.spritedata.entity.Fight;
import org.junit.Test;

/** One fighter's turn (onFight) in the fight's world, with its dice set by the test; next() only counts. */
public class SpriteDataTest {
	private int turns;
	private final List<String> cast = new ArrayList<String>();
	private final Fight world = new Fight() {
		@Override
		public void next() {
			turns++;
		}
	};

	/** hp 1000, attack 30, defense 10, hited = dodge */
	private SpriteData sprite(int id, int role) {
		SpriteData s = new SpriteData();
		s.setAsRole(role);
		s.setId(id);
		s.hp = s.maxhp = 1000;
		s.attack = 30;
		s.defense = 10;
		s.hited = s.dodge = 50;
		world.bornth(s);
		if (role == SpriteData.ENEMY)
			world.enemycount++;
		else
			world.playercount++;
		return s;
	}

	private SkillData skill(final String name) {
		return new SkillData() {
			@Override
			public void skill(SpriteData src, DataWorld w, Fight.FightListener l) {
				cast.add(name);
			}
		};
	}

	/** One turn of s, its random.nextInt giving these rolls; it hands on once. Returns the turn's history entry. */
	private JSONObject turn(SpriteData s, final int... rolls) {
		world.curJson = new JSONObject();
		s.random = new Random() {
			int i;

			@Override
			public int nextInt(int n) {
				return rolls[i++];
			}
		};
		int before = turns;
		s.onFight();
		assertEquals(before + 1, turns);
		return world.curJson;
	}

	/** The same row first; a hit on 1..100 at most (hited / dodge + 0.35) * 100, a crit at most baoji * 100; damage attack² / (attack + defense), a crit 2.5 times. */
	@Test
	public void hitsCritsAndMissesByTheirRatesAndDamage() {
		SpriteData me = sprite(4, SpriteData.PLAYER), near = sprite(13, SpriteData.ENEMY);
		sprite(10, SpriteData.ENEMY);
		me.baoji = 0.1f;
		assertTrue(turn(me, 99, 10).has("putong"));
		assertEquals(13, (int) me.getMubiao());
		assertEquals(1000 - 22.5f, near.hp, 1e-3);
		assertTrue(turn(me, 0, 9).has("baoji"));
		assertEquals(1000 - 22.5f - 56.25f, near.hp, 1e-3);
		me.hited = 25; // rate 0.85
		assertTrue(turn(me, 80, 99).has("putong"));
		assertTrue(turn(me, 90).has("shanbi"));
		assertEquals(1000 - 22.5f * 2 - 56.25f, near.hp, 1e-3);
	}

	/** A blow to 0 hp takes the target out of the fight; rage grows on a hit, given and taken, only with a stunt and up to 100; at 100 the stunt goes and rage starts again. */
	@Test
	public void deathAtZeroAndRageOnlyWithAStunt() {
		SpriteData me = sprite(4, SpriteData.PLAYER), foe = sprite(13, SpriteData.ENEMY), next = sprite(14, SpriteData.ENEMY);
		me.stunts.put(1046, skill("stunt"));
		me.basenuqizengjia = foe.basenuqizengjia = 25;
		me.nuqi = 60;
		turn(me, 0, 99);
		assertEquals(85, me.nuqi, 0);
		assertEquals(0, foe.nuqi, 0);
		foe.hp = 20;
		turn(me, 0, 99);
		assertEquals(0, foe.hp, 0);
		assertNull(world.findSpriteData(13));
		assertEquals(1, world.enemycount);
		assertEquals(100, me.nuqi, 0);
		turn(me);
		assertEquals(Arrays.asList("stunt"), cast);
		assertEquals(0, me.nuqi, 0);
		assertEquals(1000, next.hp, 0);
		next.stunts.put(1046, skill("its stunt"));
		next.basenuqizengjia = 25;
		turn(me, 0, 99);
		assertEquals(25, next.nuqi, 0);
	}

	/** A skill seal gives one plain attack instead of a stunt or skill; a stop loses one turn; both then lift. */
	@Test
	public void aSealGivesOnePlainAttackAndAStopOneLostTurn() {
		SpriteData me = sprite(4, SpriteData.PLAYER), foe = sprite(13, SpriteData.ENEMY);
		me.stunts.put(1046, skill("stunt"));
		me.skills.put(1043, skill("skill"));
		me.nuqi = 100;
		me.jinengfengyin = true;
		assertTrue(turn(me, 0, 99).has("jiechujinengfengyin"));
		assertEquals(1000 - 22.5f, foe.hp, 1e-3);
		assertTrue(cast.isEmpty());
		assertFalse(me.jinengfengyin);
		turn(me);
		turn(me);
		assertEquals(Arrays.asList("stunt", "skill"), cast);
		me.xingdongjinzhi = true;
		assertTrue(turn(me).has("jiechuxingdongjinzhi"));
		assertFalse(me.xingdongjinzhi);
		turn(me);
		assertEquals(Arrays.asList("stunt", "skill", "skill"), cast);
		assertEquals(1000 - 22.5f, foe.hp, 1e-3);
	}

	/** A sprite that dies before the turn's place in the order leaves the next sprite its turn. */
	@Test
	public void aDeathEarlierInTheOrderSkipsNoTurn() {
		final List<Integer> acted = new ArrayList<Integer>();
		Fight fight = new Fight();
		for (int id = 1; id <= 3; id++) {
			SpriteData s = new SpriteData() {
				@Override
				public void onFight() {
					acted.add(getId());
				}
			};
			s.setAsRole(SpriteData.ENEMY);
			s.setId(id);
			fight.bornth(s);
			fight.fightSpriteDatas.add(s);
			fight.enemycount++;
		}
		fight.playercount = 1;
		fight.next();
		fight.next();
		fight.death(fight.findSpriteData(1));
		fight.next();
		assertEquals(Arrays.asList(1, 2, 3), acted);
	}
}
