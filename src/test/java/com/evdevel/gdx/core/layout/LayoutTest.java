package com.evdevel.gdx.core.layout;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.evdevel.gdx.core.ui.FlashButton;

import org.junit.Test;

/** The layouts the screens build their rows and tables with (no GL needed). */
public class LayoutTest {
	private static Actor actor(float w, float h) {
		Actor a = new Actor();
		a.setSize(w, h);
		return a;
	}

	private static void assertAt(Actor a, float x, float y) {
		assertEquals(x + "," + y, a.getX() + "," + a.getY());
	}

	/** Children in a row, margin apart from offx, placed by the gravity flags; the row grows to them and relayouts when resized. */
	@Test
	public void horizontalGroupRowsByGravityMarginAndOffx() {
		HorizontalGroup row = new HorizontalGroup();
		Actor a = actor(40, 20), b = actor(60, 40);
		row.addActor(a);
		row.addActor(b);
		assertEquals("105.0x40.0", row.getWidth() + "x" + row.getHeight());
		assertAt(a, 0, 10);
		assertAt(b, 45, 0);
		row.setWidth(205); // centred across
		assertAt(a, 50, 10);
		assertAt(b, 95, 0);
		row.setGravity(HorizontalGroup.LEFT | HorizontalGroup.TOP);
		row.setMargin(10);
		row.setOffx(7);
		row.layout();
		assertAt(a, 7, 20);
		assertAt(b, 57, 0);
		row.setGravity(HorizontalGroup.RIGHT | HorizontalGroup.BOTTOM);
		row.layout();
		assertAt(a, 95, 0);
		assertAt(b, 145, 0);
		row.setWidth(50); // never narrower than its row
		assertEquals(117, row.getWidth(), 0);
		assertAt(a, 7, 0);
	}

	/** Each MoveHorizontalGroup (width 900, margin 5) places an actor added to its row's free end next to its own row, which a removal shortens. */
	@Test
	public void moveHorizontalGroupAddsNextToItsOwnRow() {
		MoveHorizontalGroup right = new MoveHorizontalGroup(), left = new MoveHorizontalGroup();
		right.setGravity(MoveHorizontalGroup.RIGHT);
		Actor a = actor(100, 30), b = actor(40, 30), c = actor(40, 30);
		right.addActor(a);
		right.addActor(actor(50, 30));
		right.start(); // 745..845, 850..900
		left.addActor(actor(300, 30));
		left.start(); // 0..300
		right.remove(a);
		right.add(b, MoveHorizontalGroup.LEFT);
		assertAt(b, 805, 0);
		left.add(c, MoveHorizontalGroup.RIGHT);
		assertAt(c, 305, 0);
	}

	/** A flash button runs its actions. */
	@Test
	public void flashButtonActs() {
		Skin skin = new Skin();
		skin.add("default", new FlashButton.FlashButtonStyle(new BaseDrawable(), new BaseDrawable()));
		FlashButton button = new FlashButton(new TextureRegion(), skin);
		button.addAction(Actions.moveTo(10, 20));
		button.act(1);
		assertAt(button, 10, 20);
	}

	/** add(actor, true): the cell keeps the actor's size, where a widget would be laid out to its own preferred size. */
	@Test
	public void divisionCellTakesTheActorsSize() {
		Division table = new Division();
		WidgetGroup sized = new WidgetGroup(), free = new WidgetGroup();
		sized.setSize(120, 40);
		free.setSize(80, 30);
		table.add(sized, true);
		table.add(free);
		table.pack();
		assertEquals("120.0x40.0", sized.getWidth() + "x" + sized.getHeight());
		assertEquals(0, free.getWidth(), 0);
		assertEquals("120.0x40.0", table.getWidth() + "x" + table.getHeight());
	}
}
