package cn.welbera.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 防止重复点击的按钮：距上次点击不足clickInterval毫秒的点击被忽略
 */
public class NoDoubleClickButton extends Button {

	/**
	 * 两次有效点击的最小间隔(毫秒)
	 */
	public long clickInterval = 1000L;

	private long lastClickTime = 0;

	public NoDoubleClickButton(Context context) {
		super(context);
	}

	public NoDoubleClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoDoubleClickButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean performClick() {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime != 0 && now - lastClickTime < clickInterval) {
			return false;
		}
		lastClickTime = now;
		return super.performClick();
	}
}
