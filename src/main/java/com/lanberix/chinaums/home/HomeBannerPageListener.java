/*
 * Keeps the banner indicator dots and the home screen's banner index in step with the pager. On
 * each page selection, the previously selected dot is drawn small and the new one big.
 */
package com.lanberix.chinaums.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.lanberix.chinaums.R;

class HomeBannerPageListener implements ViewPager.OnPageChangeListener {

	final ActivityHome home;

	/**
	 * Index of the dot now drawn big; starts at 0, so the first banner's dot is taken as selected.
	 */
	private int currentPosition;

	HomeBannerPageListener(ActivityHome home) {
		this.home = home;
		currentPosition = 0;
	}

	@Override
	public void onPageSelected(int position) {
		// Writing the index back lets BannerRotateTask go on from a page the user swiped to.
		home.currentAdIndex = position;
		View bigDot = home.adDots.get(currentPosition);
		bigDot.setBackgroundResource(R.drawable.dot_small);
		View prog = home.adDots.get(position);
		prog.setBackgroundResource(R.drawable.dot_big);
		currentPosition = position;

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
