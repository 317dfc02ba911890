/*
 * Handler that, on any message, moves the home pager to the activity's current item index; the
 * message contents are ignored.
 */
package com.lanberix.chinaums.home;

import android.os.Handler;
import android.os.Message;

class ActivityHomeHandler extends Handler {
	final ActivityHome home ;
	ActivityHomeHandler(ActivityHome home){
		this.home = home ;
	}
	@Override
	public void handleMessage(Message msg) {
		home.mViewPager.setCurrentItem(home.currentItem);
	}
}
