package com.evdevel.gdx.core.interfaces;

/**
 * 可变性剧情
 */
public interface Script {
	/**
	 * All parameters are plain ints except autoWalk, whose boxed Integer may be null.
	 */
	void addEquip(int menu1);

	void appear(int i);

	void autoWalk(Integer integer);

	void update(int i);

}
