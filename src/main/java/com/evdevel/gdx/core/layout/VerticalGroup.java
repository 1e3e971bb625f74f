/*
 * Stacks children vertically, last child at the bottom and each earlier one above it with margin
 * between, aligned by a gravity bit mask. layout reruns after addActor, removeActor, setWidth and
 * setHeight, and enlarges the group to fit its children but never shrinks it. draw paints an
 * optional background under the children and an optional selection image, held outside the child
 * list, over them. drawChildren draws visible children with optional culling, shifting them by the
 * group position when transform is off.
 */
package com.evdevel.gdx.core.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

public class VerticalGroup extends Group {

    /**
     * Bit flags combined with |, but layout only matches the exact combinations in its switch;
     * anything else, such as LEFT alone, BOTTOM or LEFT | BOTTOM, takes the default: x 0, stacked
     * up from y 0.
     */
    public static final int
            CENTER = 1,
            LEFT = 2,
            RIGHT = 4,
            TOP = 8,
            BOTTOM = 16;
    /**
     * Starts centered; setGravity does not relayout, so a change applies on the next layout call.
     */
    protected int gravity = CENTER;


    /**
     * Gap between neighbouring children; setMargin does not relayout, so a change shows on the
     * next layout.
     */
    protected float margin = 5;

    private Drawable background;

    /**
     * Not a child: this group acts it and draws it itself, treating its position as relative to
     * the group.
     */
    private Image selectImage;


    public Image getSelectImage() {
        return selectImage;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // Needed because the image is outside the child list, so Group.act would never run its
        // actions.
        if (selectImage != null) {
            selectImage.act(delta);
        }
    }

    public VerticalGroup() {
        super();

    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        layout();
    }

    /**
     * Adds without layout, so the actor keeps its position until something triggers layout.
     */
    public void addActor(Actor actor, boolean isNormal) {
        super.addActor(actor);
    }

    @Override
    public boolean removeActor(Actor actor) {
        // Layout runs only when the actor really was a child.
        if (super.removeActor(actor)) {
            layout();
            return true;
        } else {
            return false;
        }
    }

    public void layout() {
        Array<Actor> children = getChildren();
        if (children.size == 0)
            return;

        // maxw starts at the current width, so the group never narrows below it.
        float maxw = getWidth();
        float height = getHeight();
        float h = 0;
        for (Actor actor : children) {
            if (actor.getWidth() > maxw)
                maxw = actor.getWidth();
            // Heights 30 and 20 with margin 5 give h = 60 here and 55 after the trailing gap is
            // removed.
            h += actor.getHeight() + margin;
        }
        h -= margin;

        float width = Math.max(maxw, getWidth());
        height = Math.max(h, getHeight());
        float y = 0;
        // The super setters skip this class's overrides, which call layout again and would
        // recurse.
        super.setWidth(width);
        super.setHeight(height);
        // Every branch walks children from last to first with y rising, so the first child ends on
        // top.
        switch (gravity) {
            case CENTER:
                // Centers the stack: height 100 and h 55 start y at 22.5, putting the last child
                // (20 high) at 22.5 and the first at 47.5, leaving 22.5 above.
                y = (height - h) / 2;
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX((width - actor.getWidth()) / 2);
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
            case RIGHT:
            case RIGHT | BOTTOM:
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX(maxw - actor.getWidth());
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
            case RIGHT | CENTER:
                y = (height - h) / 2;
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX(maxw - actor.getWidth());
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
            case LEFT | CENTER:
                y = (height - h) / 2;
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX(0);
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
            case TOP | LEFT:
            case TOP:
                // Puts the first child's top at the group's top edge.
                y = height - h;
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX(0);
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
            case TOP | RIGHT:
                y = height - h;
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX(maxw - actor.getWidth());
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
            case TOP | CENTER:
                y = height - h;
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX((width - actor.getWidth()) / 2);
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
            // Horizontally centered, stacked up from y 0.
            case BOTTOM | CENTER:
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX((width - actor.getWidth()) / 2);
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
            default:
                for (int i = children.size - 1; i > -1; i--) {
                    Actor actor = children.get(i);
                    actor.setX(0);
                    actor.setY(y);
                    y += actor.getHeight() + margin;
                }
                break;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (background != null) {
            Color color = getColor();
            // The background takes the group's tint and alpha and fills the group's bounds in
            // parent coordinates before the children draw.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            background.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
        super.draw(batch, parentAlpha);
        if (selectImage != null && selectImage.isVisible()) {
            float x = selectImage.getX();
            float y = selectImage.getY();
            // Shifted by the group's position only for this draw and restored afterwards, so its
            // stored position stays relative; drawn after the children, so it sits on top.
            selectImage.setPosition(getX() + x, getY() + y);
            selectImage.draw(batch, parentAlpha);
            selectImage.setPosition(x, y);
        }
    }

    public void setSelectImage(Image selectImage) {
        // Starts the image at local y -800; a null argument throws here.
        selectImage.setPosition(0, -800);

        this.selectImage = selectImage;
    }

    @Override
    public void setWidth(float width) {
        // Layout can enlarge the group beyond the width just set.
        super.setWidth(width);
        layout();
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        layout();
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public float getMargin() {
        return margin;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Holds the rectangle passed to setCullingArea for drawChildren; null turns culling off.
     */
    Rectangle cullingArea;

    @Override
    protected void drawChildren(SpriteBatch batch, float parentAlpha) {
        parentAlpha *= getColor().a;
        SnapshotArray<Actor> children = getChildren();
        // begin returns a snapshot, so children can be added or removed during drawing without
        // breaking this loop; end releases it at the close.
        Actor[] actors = children.begin();
        Rectangle cullingArea = this.cullingArea;
        if (cullingArea != null) {
            // Draw children only if inside culling area.
            float cullLeft = cullingArea.x;
            float cullRight = cullLeft + cullingArea.width;
            float cullBottom = cullingArea.y;
            float cullTop = cullBottom + cullingArea.height;
            if (isTransform()) {
                for (int i = 0, n = children.size; i < n; i++) {
                    Actor child = actors[i];
                    if (child == null || !child.isVisible()) continue;
                    float x = child.getX(), y = child.getY();
                    // Child bounds are tested in local coordinates; any overlap with the area,
                    // edges included, is drawn.
                    if (x <= cullRight && y <= cullTop && x + child.getWidth() >= cullLeft
                            && y + child.getHeight() >= cullBottom) child.draw(batch, parentAlpha);
                }
                // Flushes while this group's transform is still applied to the batch.
                batch.flush();
            } else {
                // Without transform, each child is shifted by the group's position for its draw
                // and shifted back, with the group itself zeroed meanwhile and restored after.
                float offsetX = getX(), offsetY = getY();
                setX(0);
                setY(0);
                for (int i = 0, n = children.size; i < n; i++) {
                    Actor child = actors[i];
                    if (child == null || !child.isVisible()) continue;
                    float x = child.getX(), y = child.getY();
                    if (x <= cullRight && y <= cullTop && x + child.getWidth() >= cullLeft
                            && y + child.getHeight() >= cullBottom) {
                        child.setX(x + offsetX);
                        child.setY(y + offsetY);
                        child.draw(batch, parentAlpha);
                        child.setX(x);
                        child.setY(y);
                    }
                }
                setX(offsetX);
                setY(offsetY);
            }
        } else {
            if (isTransform()) {
                for (int i = 0, n = children.size; i < n; i++) {
                    Actor child = actors[i];
                    if (child == null || !child.isVisible()) continue;
                    child.draw(batch, parentAlpha);
                }
                batch.flush();
            } else {
                // No culling, no transform.
                float offsetX = getX(), offsetY = getY();
                setX(0);
                setY(0);
                for (int i = 0, n = children.size; i < n; i++) {
                    Actor child = actors[i];
                    if (child == null || !child.isVisible()) continue;
                    float x = child.getX(), y = child.getY();
                    child.setX(x + offsetX);
                    child.setY(y + offsetY);
                    child.draw(batch, parentAlpha);
                    child.setX(x);
                    child.setY(y);
                }
                setX(offsetX);
                setY(offsetY);
            }
        }
        children.end();
    }

    @Override
    public void setCullingArea(Rectangle cullingArea) {
        super.setCullingArea(cullingArea);
        this.cullingArea = cullingArea;
    }
}
