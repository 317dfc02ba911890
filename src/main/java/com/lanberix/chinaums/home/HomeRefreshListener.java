/*
 * Pull-to-refresh handler for the home list. Without a network it shows a toast and ends the
 * refresh animation. Otherwise it sets ResourcePackUpdater's force flag and asks the home activity
 * to refresh resources.
 */
package com.lanberix.chinaums.home;

import cn.welbera.listview.RefreshableListView;

import com.lanberix.chinaums.home.resourcepack.control.ResourcePackUpdater;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.lanberix.chinaums.R;

class HomeRefreshListener implements RefreshableListView.OnRefreshListener {
	final ActivityHome home;

	HomeRefreshListener(ActivityHome home) {
		this.home = home;
	}

	@Override
	public void onRefresh() {
		if (!Common.isNetworkConnected(home.getApplicationContext())) {
			home.showToast(home.getResources().getString(R.string.network_not_available));
			// Completion is called only while refreshing, so an idle list is left as it is.
			if (home.refreshListView.isRefreshing())
				home.refreshListView.onRefreshComplete();
		} else {
			// Set before refreshResources, so that refresh run already sees the forced flag.
			ResourcePackUpdater.forceUpdate = true;
			home.refreshResources(true);
		}
	}
}
