/*
 * A ScrollView that lets child views take mostly horizontal gestures. It sums the absolute x and y
 * movement since ACTION_DOWN and stops intercepting while horizontal travel exceeds vertical
 * travel.
 */
package com.lanberix.chinaums.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 横向滑动距离大于纵向时不拦截触摸事件，交给子控件处理
 *
 */
public class MyScrollView extends ScrollView {

	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		float x;
		float y;
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:

			// Totals are reset on each new gesture, so earlier swipes do not affect the decision.
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:

			x = ev.getX();
			y = ev.getY();
			// Absolute steps are summed, so back-and-forth motion counts: moves of (+5,+2) then
			// (-5,+2) give totalDx 10 and totalDy 4, and the event is not intercepted.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			if (totalDx > totalDy) // 横向滚动优先于纵向滚动
				return false;
			break;
		}
		// Down events and mostly vertical moves are left to ScrollView's own intercept logic.
		return super.onInterceptTouchEvent(ev);
	}

}
