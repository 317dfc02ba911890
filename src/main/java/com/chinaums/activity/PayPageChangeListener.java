/*
 * Maps page changes in ActivityPay's ViewPager to selectPage. Only a(int) acts; the other two
 * callbacks are empty.
 */
package com.chinaums.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class PayPageChangeListener implements OnPageChangeListener {

	final ActivityPay activity;

	PayPageChangeListener(ActivityPay activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void a(int position) {

		// With two children, a page holding firstFragment at 0 or secondFragment at 1 is shifted
		// up by one, so position 1 with secondFragment selects page 2.
		if (activity.viewPager.getChildCount() == 2) {
			//判断选中的是哪一页
			Fragment fragment = activity.pagerAdapter.getItem(position);
			if (position == 0) {
				if (fragment == activity.firstFragment) {
					activity.selectPage(1);
				} else {
					activity.selectPage(position);
				}
			}
			if (position == 1) {
				if (fragment == activity.secondFragment) {
					activity.selectPage(2);
				} else {
					activity.selectPage(position);
				}
			}

		} else {
			activity.selectPage(position);
		}
	}

}
