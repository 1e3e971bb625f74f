package com.evdevel.gdx.core.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evdevel.gdx.core.interfaces.Orderable;

import java.util.ArrayList;
import java.util.List;

/**
 * 帧动画角色: plays the anims of an .arc file with the given texture regions. The actor's (x, y)
 * is the anchor at the bottom centre; parts are drawn around it under the group's transform,
 * then the children. Time comes from act(delta).
 * <p>
 * .arc format (UTF-8 text, one item a line; "#" starts a comment, blank lines are skipped):
 * <pre>
 * anim                          starts the next anim (the first is index 0)
 * [120ms] part [| part ...]     one frame of the current anim; the optional duration
 *                               overrides the actor's speed (ms per frame)
 * part = t x y [sx sy sw sh] [h|v|hv]
 *   t      index into the constructor's texture regions
 *   x y    offset of the part's bottom centre from the anchor
 *   sx..sh optional source rectangle inside the region (pixels, y down); default the whole region
 *   h v hv optional flip (horizontal, vertical, both)
 * </pre>
 */
public class ArcticAction extends Group implements Orderable {

	/** 一个动作: its frames. Shared between actors, never changed after load. */
	public static class Anim {
		private final Frame[] frames;

		private Anim(Frame[] frames) {
			this.frames = frames;
		}
	}

	private static class Frame {
		final float time;
		final Part[] parts;

		Frame(float time, Part[] parts) {
			this.time = time;
			this.parts = parts;
		}
	}

	private static class Part {
		final int tex;
		final float x, y;
		final int[] rect;
		final boolean flipX, flipY;

		Part(int tex, float x, float y, int[] rect, boolean flipX, boolean flipY) {
			this.tex = tex;
			this.x = x;
			this.y = y;
			this.rect = rect;
			this.flipX = flipX;
			this.flipY = flipY;
		}
	}

	public interface ActionCallback {
		/** Called when the loop count is used up; true stops the anim on its last frame. */
		boolean onActionEnd(ArcticAction src, int actionIndex);
	}

	private final Anim[] anims;
	private final TextureRegion[] textures;
	private final TextureRegion tmp = new TextureRegion();
	private float speed = 100, drawScale = 1;
	private int animIndex, frameIndex, loopCount, loops, plays;
	private float time;
	private boolean playing = true, pending = true;
	private ActionCallback callback;

	public ArcticAction(Anim[] anims, TextureRegion... textures) {
		this.anims = anims;
		this.textures = textures;
		updateSize();
	}

	/** Parses an .arc file; reads text only (no GL), so it may run on any thread. */
	public static Anim[] load(String path) {
		List<Anim> anims = new ArrayList<Anim>();
		List<Frame> frames = null;
		for (String line : Gdx.files.internal(path).readString("UTF-8").split("\n")) {
			int c = line.indexOf('#');
			line = (c < 0 ? line : line.substring(0, c)).trim();
			if (line.length() == 0)
				continue;
			if (line.equals("anim")) {
				if (frames != null)
					anims.add(new Anim(frames.toArray(new Frame[frames.size()])));
				frames = new ArrayList<Frame>();
				continue;
			}
			String[] segs = line.split("\\|");
			Part[] parts = new Part[segs.length];
			float ms = 0;
			for (int i = 0; i < segs.length; i++) {
				String[] t = segs[i].trim().split("\\s+");
				int k = 0, n = t.length;
				if (i == 0 && t[0].endsWith("ms"))
					ms = Float.parseFloat(t[k++].replace("ms", ""));
				String flip = Character.isLetter(t[n - 1].charAt(0)) ? t[--n] : "";
				int[] rect = null;
				if (n - k == 7) {
					rect = new int[4];
					for (int j = 0; j < 4; j++)
						rect[j] = Integer.parseInt(t[k + 3 + j]);
				} else if (n - k != 3)
					throw new IllegalArgumentException(path + ": bad part \"" + segs[i] + "\"");
				parts[i] = new Part(Integer.parseInt(t[k]), Float.parseFloat(t[k + 1]), Float.parseFloat(t[k + 2]),
						rect, flip.contains("h"), flip.contains("v"));
			}
			frames.add(new Frame(ms, parts));
		}
		if (frames != null)
			anims.add(new Anim(frames.toArray(new Frame[frames.size()])));
		return anims.toArray(new Anim[anims.size()]);
	}

	/** (Re)starts an anim at frame 0; the next act reports frame 0 as changed. */
	public void playAction(int index) {
		animIndex = index;
		frameIndex = 0;
		time = 0;
		loops = 0;
		plays++;
		pending = true;
		playing = true;
	}

	public int getAnimIndex() {
		return animIndex;
	}

	/** Milliseconds per frame for frames without their own duration. */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setDrawScale(float drawScale) {
		this.drawScale = drawScale;
		updateSize();
	}

	/** Passes to play before the callback; 0 loops for ever. */
	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/** Called every act while an anim plays; changed is true when framindex has just begun. */
	protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean changed) {
	}

	/** Called each time the current anim completes a pass. */
	protected void onActEnd(int animindex, float delta) {
	}

	public void walkTo(float x, float y, float speed, Runnable done) {
		Action move = Actions.moveTo(x, y, speed > 0 ? (float) Math.hypot(x - getX(), y - getY()) / (speed * 100) : 0);
		addAction(done == null ? move : Actions.sequence(move, Actions.run(done)));
	}

	@Override
	public float getOrderY() {
		return getY();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!playing)
			return;
		Frame[] frames = anims[animIndex].frames;
		boolean changed = pending;
		pending = false;
		time += delta * 1000;
		// At most one frame per act, so every frame gets its changed update.
		float d = frameTime(frames[frameIndex]);
		if (!changed && time >= d) {
			time -= d;
			if (frameIndex + 1 < frames.length) {
				frameIndex++;
			} else {
				int mark = plays;
				onActEnd(animIndex, delta);
				if (mark != plays)
					return;
				if (loopCount > 0 && ++loops >= loopCount) {
					if (callback == null || callback.onActionEnd(this, animIndex)) {
						playing = false;
						return;
					}
					loops = 0;
				}
				frameIndex = 0;
			}
			changed = true;
		}
		onUpdate(delta, animIndex, frameIndex, frames.length, changed);
	}

	private float frameTime(Frame f) {
		return f.time > 0 ? f.time : speed;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isTransform())
			applyTransform(batch, computeTransform());
		float ox = isTransform() ? 0 : getX(), oy = isTransform() ? 0 : getY();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		for (Part p : anims[animIndex].frames[frameIndex].parts) {
			TextureRegion r = textures[p.tex];
			if (p.rect == null)
				tmp.setRegion(r);
			else
				tmp.setRegion(r, p.rect[0], p.rect[1], p.rect[2], p.rect[3]);
			tmp.flip(p.flipX, p.flipY);
			float w = tmp.getRegionWidth() * drawScale, h = tmp.getRegionHeight() * drawScale;
			batch.draw(tmp, ox + p.x * drawScale - w / 2, oy + p.y * drawScale, w, h);
		}
		batch.setColor(Color.WHITE);
		drawChildren(batch, parentAlpha);
		if (isTransform())
			resetTransform(batch);
	}

	/** Bounding size of all frames, symmetric about the anchor, times drawScale. */
	private void updateSize() {
		float hw = 0, h = 0;
		for (Anim a : anims)
			for (Frame f : a.frames)
				for (Part p : f.parts) {
					TextureRegion r = textures[p.tex];
					int rw = p.rect == null ? r.getRegionWidth() : p.rect[2];
					int rh = p.rect == null ? r.getRegionHeight() : p.rect[3];
					hw = Math.max(hw, Math.abs(p.x) + rw / 2f);
					h = Math.max(h, p.y + rh);
				}
		setSize(hw * 2 * drawScale, h * drawScale);
	}

	/** Hits the children, then a box centred on the anchor. */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hit = super.hit(x, y, touchable);
		if (hit != null && hit != this)
			return hit;
		if (touchable && getTouchable() != Touchable.enabled)
			return null;
		return Math.abs(x) < getWidth() / 2 && y >= 0 && y < getHeight() ? this : null;
	}
}
