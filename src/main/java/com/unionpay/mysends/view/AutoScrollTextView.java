package com.unionpay.mysends.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 单行滚动的提示语（跑马灯）：init 按屏幕宽度准备，startScroll 开始滚动，stopScroll 停止。
 */
public class AutoScrollTextView extends TextView {

	private int screenWidth;

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 以屏幕宽度为滚动宽度，单行显示 */
	public void init(WindowManager windowManager) {
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setHorizontallyScrolling(true);
		setMinWidth(screenWidth);
	}

	public void startScroll() {
		setFocusable(true);
		setSelected(true);
	}

	public void stopScroll() {
		setSelected(false);
	}

	public boolean isScrolling() {
		return isSelected();
	}
}
