/*
 * A GridView that can be told to show all its rows instead of scrolling. With haveScrollbar false,
 * onMeasure replaces the height spec with a very large AT_MOST limit, so the grid takes the full
 * height of its content.
 */
package com.lanberix.chinaums.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	/**
	 * Starts true, so measurement is normal until setHaveScrollbar(false) is called; the change
	 * applies on the next measure pass.
	 */
	private boolean haveScrollbar = true;

	public MyGridView(Context context) {
		super(context);

	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!haveScrollbar) {
			// The shift keeps the size within the 30 bits a MeasureSpec reserves for size, since
			// the top two bits hold the mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}
}
