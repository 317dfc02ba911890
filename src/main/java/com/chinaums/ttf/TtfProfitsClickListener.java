/*
 * Routes clicks on the profits screen by view id. Back goes back, and both the icon and the title
 * toggle the list. Other ids are ignored.
 */
package com.chinaums.ttf;

import android.view.View;
import com.lanberix.chinaums.R;

class TtfProfitsClickListener implements View.OnClickListener {
	
	final ActivityTtfProfits activity;
	
	TtfProfitsClickListener(ActivityTtfProfits activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.ttfBack:
			activity.onBackPressed();
			break;
		case R.id.ttfProfiticon:
		case R.id.ttfProfittitle:
			activity.toggleList();
			break;
		}

	}

}
