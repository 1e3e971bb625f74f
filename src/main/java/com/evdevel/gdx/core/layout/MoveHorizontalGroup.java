/*
 * Animates children along one horizontal row, sliding them with circleOut moves lasting speed
 * seconds, and clips drawing to the group width and tallest child. start measures w and h, seeding
 * w at -margin, and slides each child in from its gravity side; add and remove adjust w
 * incrementally and shift the others, so they expect start to have run. Before start or add the
 * clip rectangle is empty and pushScissors rejects it, so nothing draws.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class MoveHorizontalGroup extends Group {
    public final static int LEFT = 1, RIGHT = 2;
    /**
     * The row's width (children plus the margins between them) and its tallest child.
     */
    public float w, h;
    /**
     * LEFT anchors the row at x 0 with the first child rightmost; RIGHT ends the row at the
     * group's right edge with the first child leftmost.
     */
    protected int gravity = LEFT;
    protected float margin = 5;
    private final Rectangle widgetAreaBounds = new Rectangle();
    private final Rectangle scissorBounds = new Rectangle();
    /**
     * Duration in seconds of every slide, and the delay before a RIGHT-side add fades in.
     */
    private float speed = 1f;

    public float getMargin() {
        return margin;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public MoveHorizontalGroup() {
        setWidth(900);
    }


    /**
     * 启动布局效果
     */
    public void start() {
        // Starting at -margin counts one gap fewer than children: widths 60 and 40 with margin 5
        // give w = 105.
        w = -margin;
        h = 0;
        for (int i = 0; i < getChildren().size; i++) {
            w += margin + getChildren().get(i).getWidth();
            h = Math.max(h, getChildren().get(i).getHeight());
        }
        widgetAreaBounds.set(0, 0, getWidth(), h);
        if (gravity == LEFT) {
            // The first child ends rightmost. With w = 155 it slides from -100 to 55, and the
            // second goes to 0.
            float x = w + margin;
            for (int i = 0; i < getChildren().size; i++) {
                Actor child = this.getChildren().get(i);
                child.setPosition(-child.getWidth(), 0);
                x -= margin + child.getWidth();
                child.addAction(Actions.moveTo(x, 0, speed, Interpolation.circleOut));
            }
        } else {
            // The row ends at the right edge: group width 900 and w 105 put the first of those
            // children at 795 and the second at 860.
            float x = getWidth() - w;
            for (int i = 0; i < getChildren().size; i++) {
                Actor child = this.getChildren().get(i);
                child.setPosition(getWidth(), 0);
                child.addAction(Actions.moveTo(x, 0, speed, Interpolation.circleOut));

                x += margin + child.getWidth();
            }
        }
    }


    /**
     * 添加显示项目
     *
     * @param dir 添加方向，LEFT 或 RIGHT
     */
    public void add(Actor actor, int dir) {
        w += margin + actor.getWidth();
        h = Math.max(h, actor.getHeight());
        widgetAreaBounds.set(0, 0, getWidth(), h);
        // Existing children slide right to free x 0, where the new actor appears without
        // animation.
        if (gravity == LEFT && dir == LEFT) {
            float width = actor.getWidth();
            for (int i = 0; i < getChildren().size; i++) {
                Actor child = this.getChildren().get(i);
                child.addAction(Actions.moveBy(width + margin, 0, speed, Interpolation.circleOut));
            }
            this.addActor(actor);
            actor.setPosition(0, 0);

        } else if (gravity == LEFT && dir == RIGHT) {
            // Appended after the others in child order but placed at the row's right end, without
            // moving anyone.
            this.addActor(actor);
            actor.setPosition(w - actor.getWidth(), 0);
        } else if (gravity == RIGHT && dir == LEFT) {
            this.addActor(actor);
            actor.setPosition(this.getWidth() - w, 0);
        } else if (gravity == RIGHT && dir == RIGHT) {
            float width = actor.getWidth();
            for (int i = 0; i < getChildren().size; i++) {
                Actor child = this.getChildren().get(i);
                child.addAction(Actions.moveBy(-width - margin, 0, speed, Interpolation.circleOut));
            }
            this.addActor(actor);
            // Starts invisible and fades in over 0.5 seconds once the others have finished sliding
            // left.
            actor.getColor().a = 0;
            actor.addAction(Actions.delay(speed, Actions.alpha(1, 0.5f, Interpolation.circleOut)));
            actor.setPosition(this.getWidth() - width, 0);
        }
    }

    public void remove(Actor actor) {
        // Identity lookup; an actor that is not a child gives -1, and the get in remove(int) then
        // throws.
        int index = getChildren().indexOf(actor, true);
        remove(index);
    }

    public void remove(int index) {
        if (gravity == LEFT) {
            Actor removeActor = this.getChildren().get(index);
            float width = removeActor.getWidth();
            // Only w shrinks; h and the clip rectangle keep their old values.
            w -= margin + width;
            for (int i = 0; i < getChildren().size; i++) {
                Actor child = this.getChildren().get(i);
                // Children before index lie to its right under LEFT gravity and slide left to
                // close the gap.
                if (i < index)
                    child.addAction(Actions.moveBy(-width - margin, 0, speed, Interpolation.circleOut));
            }
            this.removeActor(removeActor);
        } else {
            Actor removeActor = this.getChildren().get(index);
            float width = removeActor.getWidth();
            w -= margin + width;
            for (int i = 0; i < getChildren().size; i++) {
                Actor child = this.getChildren().get(i);
                if (i < index)
                    child.addAction(Actions.moveBy(width + margin, 0, speed, Interpolation.circleOut));
            }
            this.removeActor(removeActor);
        }
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    protected void drawChildren(SpriteBatch batch, float parentAlpha) {
        // Converts the local clip area to screen scissors; when the push fails, children are
        // skipped and nothing is popped.
        getStage().calculateScissors(widgetAreaBounds, scissorBounds);
        if (ScissorStack.pushScissors(scissorBounds)) {
            super.drawChildren(batch, parentAlpha);
            ScissorStack.popScissors();
        }
    }

    @Override
    public void addActor(Actor actor) {
        setHeight(Math.max(actor.getHeight(), getHeight()));
        super.addActor(actor);
    }
}
