package com.unionpay.mysends.view.listView.swipeMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** 左滑菜单中的一项：背景、宽度、标题及其字号和颜色。 */
public class SwipeMenuItem {

	private final Context context;
	private Drawable background;
	private int width;
	private String title;
	private int titleSize;
	private int titleColor;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
}
