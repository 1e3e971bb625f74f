/*
 * A row or column of TitleBarItems that behaves like a tab bar, keeping at most one item selected.
 * The first item added becomes current and selected, and each later one starts unselected. All
 * items share a single click listener. When clicking is enabled, it moves the selection to the
 * clicked item and reports that item to the TitleBarListener. The repeat flag decides whether
 * clicking the item that is already selected reports again.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;

public class TitleBar extends Division {

	public interface TitleBarListener {
		void changeTitleBarItem(Actor actor);
	}

	private boolean click;// 是否可点击的
	private boolean repeat;// 是否可重复点击

	private int index;

	private TitleBarListener titleBarListener;
	// 当前的标题
	private TitleBarItem currentTitleBar;

	/**
	 * One listener instance is attached to every item, so getListenerActor is the clicked item.
	 * currentTitleBar is set before an item gets this listener, so it is never null here.
	 */
	ClickListener clickListener = new SingleClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (click) {
				TitleBarItem titleBarItem = (TitleBarItem) event.getListenerActor();
				// Without repeat, a click on the selected item is ignored; with repeat, the item
				// is deselected, selected again and reported again.
				if (!titleBarItem.isSelected() || repeat) {
					currentTitleBar.setSelected(false);
					currentTitleBar = titleBarItem;
					currentTitleBar.setSelected(true);
					if (titleBarListener != null) {
						titleBarListener.changeTitleBarItem(titleBarItem);
					}
				}
			}
		}
	};
	private int paddingLeft;

	public TitleBar() {
		this(true);
	}

	public TitleBar(boolean click) {
		this(click, false);
	}

	/**
	 * @param click 是否可点击的(true,false)
	 * @param repeat 是否可重复点击
	 */
	public TitleBar(boolean click, boolean repeat) {
		super();
		this.click = click;
		this.repeat = repeat;
	}

	/**
	 * 添加tilBarItem
	 * 
	 * @param titleBarItem
	 * @param vertical
	 *            是否竖带按钮
	 * @param margin
	 *            按钮间距
	 */
	public void addTitleBarItem(TitleBarItem titleBarItem, Boolean vertical, float margin) {
		if (currentTitleBar == null) {
			currentTitleBar = titleBarItem;
			currentTitleBar.setSelected(true);
		} else {
			titleBarItem.setSelected(false);
			if (!click) {
				titleBarItem.setSelected(false);
			}
		}

		// Vertical items each get a top pad and a row of their own, while horizontal items share
		// one row with a left pad; a null vertical throws on unboxing.
		if (vertical) {
			add(titleBarItem, true).padTop(margin).row();
		} else {
			add(titleBarItem, true).padLeft(margin);
		}
		// Items are named by the order they were added, starting from "0".
		titleBarItem.setName(String.valueOf(index++));
		titleBarItem.addListener(clickListener);
	}

	/**
	 * 添加tilBarItem，居左
	 * 
	 * @param titleBarItem
	 */
	public void addTitleBarItem(TitleBarItem titleBarItem) {
		addTitleBarItem(titleBarItem, false, 2.5f);
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public void setTitleBarListener(TitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	/**
	 * 获取当前选中按钮
	 * 
	 * @return
	 */
	public TitleBarItem getCurrentTitleBar() {
		return currentTitleBar;
	}

}
