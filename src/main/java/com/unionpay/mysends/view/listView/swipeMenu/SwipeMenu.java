package com.unionpay.mysends.view.listView.swipeMenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** 一行的左滑菜单：SwipeMenuCreator 向其中加入各项。 */
public class SwipeMenu {

	private final Context context;
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public void removeMenuItem(SwipeMenuItem item) {
		items.remove(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}

	public SwipeMenuItem getMenuItem(int index) {
		return items.get(index);
	}
}
