/*
 * Before each draw, sets the first image's layout width to adContainer's measured height. The same
 * LayoutParams object is applied to all three image views, so they share that width.
 */
package com.lanberix.chinaums;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class SuggestPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final SuggestActivity activity;

	SuggestPreDrawListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int height = activity.adContainer.getMeasuredHeight();
		ViewGroup.LayoutParams param = activity.firstImageView.getLayoutParams();
		param.width = height;
		activity.firstImageView.setLayoutParams(param);
		activity.secondImageView.setLayoutParams(param);
		activity.thirdImageView.setLayoutParams(param);
		// Returning true lets the current draw pass go ahead.
		return true;
	}
}
