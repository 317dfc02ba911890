/*
 * Forwards each pull-to-refresh of the list to ActivityTtf, which reloads its account info through
 * loadAccountInfo.
 */
package com.chinaums.ttf;

import cn.welbera.listview.RefreshableListView;

final class ActivityTtfRefreshListener implements RefreshableListView.OnRefreshListener {
	
	final ActivityTtf activity;

	ActivityTtfRefreshListener(ActivityTtf activity){
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {

		activity.loadAccountInfo();
	}

}
