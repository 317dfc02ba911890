package com.unionpay.mysends.view.listView.swipeMenu;

/** 为每一行建立左滑菜单。 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
