/*
 * Shows the player's head portrait, name, zhanli, two coin amounts, blood and power bars and a
 * level badge, all read from the singleton's UserData. The constructor lays out the background and
 * bars as children. update re-reads UserData and refreshes the labels and bars. draw paints the
 * children first, then the head region over them, then the level badge. The badge is not a child,
 * so draw positions it by hand each frame.
 */
package org.evdevel.xzxy.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.Progress;

import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.utils.Singleton;

public class PlayerHeadUI extends Group {
	int roletype;
	Label nameLabel, zhanliLabel, yuanbaoLabel, tongqianLabel;
	Label levLabel;
	TextureRegion head;
	Division backgroud;
	Division lev = new Division();
	Progress blood, power;
	/**
	 * Never added as a child; draw positions and draws it after everything else.
	 */
	Division levDiv = new Division(LoadHomeAssets.atlas_home.findRegion("00"));

	public PlayerHeadUI() {
		UserData userData = Singleton.getIntance().getUserData();
		roletype = userData.roletype;
		nameLabel = new Label(userData.user_nickname, LoadPubAssets.skin,
				"green");
		zhanliLabel = new Label(String.valueOf(userData.zhanli),
				LoadPubAssets.skin, "orange");
		yuanbaoLabel = new Label(String.valueOf(userData.user_hcoin),
				LoadPubAssets.skin, "orange");
		tongqianLabel = new Label(String.valueOf(userData.user_mcoin),
				LoadPubAssets.skin, "orange");

		nameLabel.setFontScale(0.8f);
		yuanbaoLabel.setFontScale(0.8f);
		tongqianLabel.setFontScale(0.8f);

		// The region name comes from roletype plus 97, so roletype 1 picks region "98".
		head = new TextureRegion(LoadPubAssets.atlas_public.findRegion(String
				.valueOf(roletype + 97)));
		backgroud = new Division(LoadHomeAssets.atlas_home.findRegion("77"));
		// The head and background overlap by 50 units, so the width is their sum minus 50, and the
		// height is the head's.
		setSize(backgroud.getWidth() + head.getRegionWidth() - 50,
				head.getRegionHeight());
		// Starts the background 50 units before the head's right edge to make the overlap.
		backgroud.setPosition(getX() + head.getRegionWidth() - 50, getY());
		addActor(backgroud);

		blood = new Progress(LoadPubAssets.skin, "blood");
		power = new Progress(LoadPubAssets.skin, "power");

		// The blood bar sits 14 units above the power bar, both starting 10 units before the
		// head's right edge.
		blood.setPosition(head.getRegionWidth() - 10, backgroud.getHeight() / 2
				- 18);
		// Both bars start empty; update animates them to their values.
		blood.setPercent(0);
		power.setPosition(head.getRegionWidth() - 10, backgroud.getHeight() / 2
				- 32);
		power.setPercent(0);

		Image yuanbaoImage = new Image(
				LoadPubAssets.atlas_public.findRegion("75"));

		Image tongqianImage = new Image(
				LoadPubAssets.atlas_public.findRegion("74"));

		yuanbaoImage.setScale(0.8f);
		tongqianImage.setScale(0.8f);

		// Rows in the background's table: the name, then zhanli, then the coin row.
		backgroud.add(nameLabel).padBottom(2).padLeft(-80).row();
		backgroud.add(zhanliLabel).padTop(3).padLeft(50).row();
		Division qianDiv = new Division();
		qianDiv.add(yuanbaoImage).padLeft(-20);
		qianDiv.add(yuanbaoLabel).padLeft(0);
		qianDiv.add(tongqianImage).padLeft(20);
		qianDiv.add(tongqianLabel);
		backgroud.add(qianDiv).padTop(22);
		addActor(blood);
		addActor(power);
		
		levLabel=new Label(String.valueOf(Singleton.getIntance().getUserData().getLevel()), LoadPubAssets.skin, "toggle");
		levLabel.setFontScale(0.8f);
		levDiv.add(levLabel);
		levDiv.setZIndex(99);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Children first, so the head is painted over the background's overlapping edge.
		super.draw(batch, parentAlpha);
		// Drawn at the group's position with the group's origin, scale and rotation.
		batch.draw(head, getX(), getY(), getOriginX(), getOriginY(),
				head.getRegionWidth(), head.getRegionHeight(), getScaleX(),
				getScaleY(), getRotation());
		levDiv.setPosition(getX()+100, getY()+25);
		levDiv.draw(batch, parentAlpha);
	}

	public void update() {
		// The blood bar is always animated to full.
		blood.processTo(100);
		// Stamina out of 200 as a percent; for example, 150 gives 75.
		float powerP = Singleton.getIntance().getUserData().getUser_tili()
				/ 200f * 100;
		System.out.println("账户体力："
				+ Singleton.getIntance().getUserData().getUser_tili());
		power.processTo(powerP);
		UserData userData = Singleton.getIntance().getUserData();
		// Re-reads UserData so that changed values show without rebuilding the widget.
		zhanliLabel.setText(String.valueOf(userData.zhanli));
		yuanbaoLabel.setText(String.valueOf(userData.user_hcoin));
		tongqianLabel.setText(String.valueOf(userData.user_mcoin));
		levLabel.setText(String.valueOf(Singleton.getIntance().getUserData().getLevel()));
	}
}
