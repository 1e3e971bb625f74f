package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * The row twin of VerticalGroup: children go left to right in child order, margin apart, from
 * offx. The gravity flags are VerticalGroup's: LEFT, RIGHT or else centred across; TOP, BOTTOM or
 * else centred up and down.
 */
public class HorizontalGroup extends Group {
	public static final int CENTER = VerticalGroup.CENTER, LEFT = VerticalGroup.LEFT, RIGHT = VerticalGroup.RIGHT,
			TOP = VerticalGroup.TOP, BOTTOM = VerticalGroup.BOTTOM;
	protected int gravity = CENTER;
	protected float margin = 5;
	protected float offx;

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	/** The group only grows: width is max(row, current), height max(tallest child, current). */
	public void layout() {
		Array<Actor> children = getChildren();
		if (children.size == 0)
			return;
		float w = offx - margin;
		float maxh = 0;
		for (Actor actor : children) {
			w += actor.getWidth() + margin;
			maxh = Math.max(maxh, actor.getHeight());
		}
		// A changed size relayouts once more through sizeChanged, which then finds it unchanged.
		setSize(Math.max(w, getWidth()), Math.max(maxh, getHeight()));
		float width = getWidth(), height = getHeight();
		float x = offx;
		if ((gravity & RIGHT) != 0)
			x += width - w;
		else if ((gravity & LEFT) == 0)
			x += (width - w) / 2;
		for (Actor actor : children) {
			float y = (height - actor.getHeight()) / 2;
			if ((gravity & TOP) != 0)
				y = height - actor.getHeight();
			else if ((gravity & BOTTOM) != 0)
				y = 0;
			actor.setPosition(x, y);
			x += actor.getWidth() + margin;
		}
	}

	/** Every resize relayouts. */
	@Override
	protected void sizeChanged() {
		layout();
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/** The left offset of the first child. */
	public void setOffx(float offx) {
		this.offx = offx;
	}
}
