/*
 * Contract for a world of SpriteData: lookup by id, one or many, step advance, death and birth,
 * and a JSON history container.
 */
package com.evdevel.gdx.core.interfaces;

import atg.taglib.json.util.JSONObject;

import java.util.List;

import org.evdevel.xzxy.data.roleactor.SpriteData;

public interface DataWorld {
	List<SpriteData> findSpriteDatas(Integer id);

	SpriteData findSpriteData(Integer id);
	/** 触发下个步骤 */
	void next();
	
	void death(SpriteData role);
	
	void bornth(SpriteData sp);
	
	JSONObject getHistoryContainer();
	
}
