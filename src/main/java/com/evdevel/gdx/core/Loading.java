/*
 * Loading overlay group with a background, a progress bar, a top image and a random gameplay tip.
 * Callers give percent as a fraction from 0 to 1, which is scaled to the 0–100 range the Progress
 * bar uses. setPercent jumps straight to the value, while processTo only moves forward. The bar
 * reports completion through finish, which sets isFinish, and assetsEnd notifies the optional
 * LoadingListener.
 */
package com.evdevel.gdx.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.ui.Progress;

import java.util.Random;

import org.evdevel.xzxy.assets.Assets;

public class Loading extends Group implements Progress.ProgressListener{
	private LoadingListener loadingListener;
	private Progress progress;
	/**
	 * Last requested fraction, from 0 to 1.
	 */
	float percent;
	private Label tip;
	public boolean isFinish;
	public String[] tipsStrings = { "从传送点可选择关卡进入战斗。", "点击右上角大地图可切换城镇。", "点击跳过键可直接查看战斗结果。",
			"副本中扫荡键有挂机功能，可节省时间。", "同伴可在李小六的酒馆中招募。", "点击主线任务中的绿色字体有自动寻路功能。", "商城中可购买高级道具。",
			"竞技场中排名越高，每日可领取的奖励越多。"};
	public Loading() {
		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		Image img = new Image(Assets.loadingBackgroud.findRegion("loadingbackgroud"));
		addActor(img);

		
		Progress.ProgressStyle progressStyle = new Progress.ProgressStyle(Assets.atlas_load.findRegion("261"),Assets.atlas_load.findRegion("262"));
		progress = new Progress		(progressStyle);
		progress.setListener(this);
		setPercent(0f);
		progress.setPosition((BaseConstant.BASE_WIDTH-progress.getWidth())/2,50);
		addActor(progress);		
		
		img=new Image(Assets.atlas_load.findRegion("116"));
		img.setPosition((BaseConstant.BASE_WIDTH-img.getWidth())/2, BaseConstant.BASE_HEIGHT-img.getHeight());
		addActor(img);		
		
		tip = new Label("", new Label.LabelStyle(Assets.font, Color.BLACK));
		// The tip sits 60 units above the bar, which is 50 units from the bottom, and spans the
		// full width so centring works.
		tip.setPosition(0, progress.getY() + 60);
		tip.setWidth(BaseConstant.BASE_WIDTH);
		tip.setAlignment(Align.center);// 居中
		addActor(tip);
		
		
	}

	public void setPercent(float percent) {
		this.percent = percent;
		progress.setPercent(percent * 100);
	}

	public void processTo(float percent) {
		this.percent = percent;
		// Never moves backwards: with the bar at 40, processTo(0.3f) tests 40 < 30, which is
		// false, so nothing happens.
		if (progress.getPercent() < percent * 100)
			progress.processTo(percent * 100);
	}
	public void assetsEnd() {

		if (loadingListener != null)
			loadingListener.loadDone();
		
	}
	/**
	 * @param loadingListener the loadingListener to set
	 */
	public void setLoadingListener(LoadingListener loadingListener) {
		this.loadingListener = loadingListener;

	}

	@Override
	public void setVisible(boolean visible) {
		// A new tip is picked on every call, whether showing or hiding.
		tip.setText(tipsStrings[new Random().nextInt(tipsStrings.length)]);
		if(!visible){
			// Hiding resets isFinish and starts the bar toward 25 percent, which only has an
			// effect if the bar is below 25.
			processTo(0.25f);
			isFinish=false;
		}
		super.setVisible(visible);
	}
	
	public LoadingListener getLoadingListener() {
		return loadingListener;
	}

	public interface LoadingListener {
		public void loadDone();
	}

	@Override
	public void finish() {
		isFinish = true;
	}

}
