package org.evdevel.xzxy.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evdevel.xzxy.actor.CombatArea;

import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 城镇背景: the town, wider than the screen, seen through camera (w x height), whose x the
 * player moves. It draws the city's region ("1".."3") of atlas_homeback across its width, then
 * its children in depth order. Touches are not moved by the camera: callers add its left edge,
 * camera.position.x - w / 2.
 */
public class HomeBackgroud extends Group {
	public float w;
	public OrthographicCamera camera;
	private TextureRegion back;
	private Matrix4 stageProjection = new Matrix4();

	public HomeBackgroud(float width, float height) {
		w = width;
		camera = new OrthographicCamera(width, height);
		camera.position.set(width / 2, height / 2, 0);
		back = LoadHomeAssets.atlas_homeback.findRegion(String.valueOf(Singleton.getIntance().userData.city));
		setSize(2000, height);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		stageProjection.set(batch.getProjectionMatrix());
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(back, getX(), getY(), getWidth(), getHeight());
		getChildren().sort(CombatArea.DEPTH);
		super.draw(batch, parentAlpha);
		batch.setProjectionMatrix(stageProjection);
	}
}
