package cn.welbera.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 记录是否正在手势滑动翻页的ViewPager
 */
public class ControlSwipeViewPager extends ViewPager {

	private static boolean swipeStarted = false;

	public ControlSwipeViewPager(Context context) {
		super(context);
	}

	public ControlSwipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 是否有一次滑动正在进行
	 */
	public static boolean isSwipeStarted() {
		return swipeStarted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			swipeStarted = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swipeStarted = false;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
