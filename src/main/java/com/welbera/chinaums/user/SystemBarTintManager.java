package com.welbera.chinaums.user;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 为状态栏和底部导航栏着色
 */
public class SystemBarTintManager {

	private final Window mWindow;
	private boolean mStatusBarTintEnabled;
	private boolean mNavBarTintEnabled;

	public SystemBarTintManager(Activity activity) {
		mWindow = activity.getWindow();
	}

	/**
	 * 是否为状态栏着色
	 */
	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintEnabled = enabled;
	}

	/**
	 * 是否为导航栏着色
	 */
	public void setNavigationBarTintEnabled(boolean enabled) {
		mNavBarTintEnabled = enabled;
	}

	/**
	 * 设置状态栏颜色，未启用着色时不生效
	 */
	public void setStatusBarTintColor(int color) {
		if (mStatusBarTintEnabled) {
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			mWindow.setStatusBarColor(color);
		}
	}

	/**
	 * 设置导航栏颜色，未启用着色时不生效
	 */
	public void setNavigationBarTintColor(int color) {
		if (mNavBarTintEnabled) {
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			mWindow.setNavigationBarColor(color);
		}
	}
}
