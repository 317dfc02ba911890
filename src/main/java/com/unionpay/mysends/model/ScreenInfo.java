package com.unionpay.mysends.model;

import android.app.Activity;
import android.util.DisplayMetrics;

/** 屏幕的宽、高（像素）和密度。 */
public class ScreenInfo {

	private final int width;
	private final int height;
	private final float density;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		density = metric.density;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDensity() {
		return density;
	}
}
