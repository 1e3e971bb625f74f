/*
 * Exercises GameManager's screen handling under Robolectric, with GdxHost running frames by hand.
 * The @Before game opens screen a loading STATED_PUB. The tests then step frames through settle or
 * until, which stop once the fade has no actions left and input is handed back. Screen appends
 * each lifecycle call to the shared calls list, so the tests can check the exact order of create,
 * hide, show and dispose across change, push and pop.
 */
package com.evdevel.gdx.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.BufferUtils;
import com.evdevel.gdx.GdxHost;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.ClientNetService;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.GameScreen;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.gdx.core.ui.TextImageButton;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.evdevel.xzxy.assets.Assets;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadMenuAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseGameTest {
	private final List<String> calls = new ArrayList<String>();
	private GdxHost host;
	private GameManager game;

	/** Records what BaseGame does to it. */
	private class Screen extends GameScreen {
		private final String name;

		Screen(String name) {
			this.name = name;
		}

		@Override
		protected void loadData() {
		}

		@Override
		public void create() {
			super.create();
			calls.add(name + ".create");
		}

		@Override
		public void show() {
			calls.add(name + ".show");
		}

		@Override
		public void hide() {
			calls.add(name + ".hide");
		}

		@Override
		public void dispose() {
			super.dispose();
			calls.add(name + ".dispose");
		}
	}

	/** The game as it starts, with its first screen loading state 0 and no server. */
	@Before
	public void start() {
		game = new GameManager(null) {
			@Override
			public void initFirstScreen() {
				controller = new ClientNetService(this, "127.0.0.1", 7609);
				change(new Screen("a"), LoadType.NODISS_LOAD, Assets.STATED_PUB, true);
			}
		};
		// The BridgeListener proxy answers every boolean method with false and every other method
		// with null, so the game runs with no platform bridge behind it.
		game.setListener((BridgeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BridgeListener.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getReturnType() == boolean.class ? false : null;
					}
				}));
		// GdxHost.start returns the host whose frame() the helpers call; settle then waits for the
		// first screen's change to finish.
		host = GdxHost.start(game);
		settle();
	}

	/** Runs frames until the screen change has faded in and given back the input. */
	private void settle() {
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both conditions must hold: an input processor is set again, and the transition
				// image has no pending actions.
				return Gdx.input.getInputProcessor() != null && game.getTransitionImage().getActions().size == 0;
			}
		});
	}

	/**
	 * Runs at most 600 frames until done is true, then asserts it, so a change that never settles
	 * fails instead of hanging; any exception from the check is rethrown as an AssertionError.
	 */
	private void until(Callable<Boolean> done) {
		try {
			for (int i = 0; i < 600 && !done.call(); i++)
				host.frame();
			assertTrue(done.call());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void changePushPop() {
		// Only a.create is logged after setup; show is not recorded for the first screen.
		assertEquals(Arrays.asList("a.create"), calls);
		// State 0 loaded the public and the menu assets into their fields.
		assertNotNull(LoadPubAssets.skin);
		assertNotNull(LoadMenuAssets.atlas_menu);
		// The transition image's alpha is back to 0 once the change has settled.
		assertEquals(0, game.getTransitionImage().getColor().a, 0);

		game.push(new Screen("b"), false);
		settle();
		game.pop(false);
		settle();
		game.change(new Screen("c"), LoadType.DISS_LOAD, Assets.STATED_HOME, false);
		settle();
		// push hides a and creates b, pop disposes b and shows a again, and change disposes a and
		// creates c.
		assertEquals(Arrays.asList("a.create", "a.hide", "b.create", "b.dispose", "a.show", "a.dispose", "c.create"),
				calls);
		assertNotNull(LoadHomeAssets.atlas_home);
		assertEquals(0, game.getTransitionImage().getColor().a, 0);
	}

	@Test
	public void progressTimesOut() {
		// Single-element arrays let the anonymous classes count, since they can only capture final
		// locals.
		final int[] timeouts = { 0 };
		TimerInterface timer = new TimerInterface() {
			@Override
			public void onTimerout() {
				timeouts[0]++;
			}

			@Override
			public void onCancel() {
			}
		};
		// Hidden before its time: no timeout.
		game.showProgress(100, timer);
		host.frame();
		assertNotNull(game.loadingDialog.getStage());
		game.hiddenProgress();
		// Thirty frames give the hidden dialog time to leave the stage; the final count of 1 shows
		// this first, hidden dialog never timed out.
		for (int i = 0; i < 30; i++)
			host.frame();
		assertNull(game.loadingDialog.getStage());

		game.showProgress(100, timer);
		host.frame();
		assertNotNull(game.loadingDialog.getStage());
		// Frames run until the dialog leaves the stage by itself, which should happen through the
		// timer's timeout.
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return game.loadingDialog.getStage() == null;
			}
		});
		assertEquals(1, timeouts[0]);
	}

	@Test
	public void screenDrawsAgainAfterAFrameThatThrows() {
		final int[] draws = { 0 };
		game.baseScreen.getGameStage().addActor(new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				// Only the first draw throws; draws reaching 2 shows that the next frame still
				// drew the stage.
				if (draws[0]++ == 0)
					throw new StringIndexOutOfBoundsException(13);
			}
		});
		host.frame();
		host.frame();
		assertEquals(2, draws[0]);
	}

	/** A screen changed away from draws under the fade until the next one is in, then its batches are let go. */
	@Test
	public void changedScreenDrawsUntilReplacedThenLetsGoItsBatches() {
		// The byte count is taken before the change, and being equal after settle shows that the
		// old screen's batches freed what they allocated.
		int allocated = BufferUtils.getAllocatedBytesUnsafe();
		final int[] draws = { 0 };
		game.baseScreen.getGameStage().addActor(new Actor() {
			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				draws[0]++;
			}
		});
		game.change(new Screen("c"), false);
		host.frame();
		// One draw after change shows that the old stage is still drawn under the fade.
		assertEquals(1, draws[0]);
		settle();
		assertEquals(allocated, BufferUtils.getAllocatedBytesUnsafe());
	}

	/** A half transparent TextImageButton stays so when drawn. */
	@Test
	public void textImageButtonKeepsItsAlpha() {
		TextImageButton button = new TextImageButton(LoadMenuAssets.atlas_menu.findRegion("160"), LoadPubAssets.skin, "red");
		button.getColor().a = 0.5f;
		game.baseScreen.getGameStage().addActor(button);
		host.frame();
		// The alpha set before drawing is still 0.5 afterwards, so drawing left the button's
		// colour as it was.
		assertEquals(0.5f, button.getColor().a, 0);
	}
}
