/*
 * Pull-to-refresh handler. It shows the footer, resets paging to page one and sets refreshing, so
 * OrderListUpdate empties the list before merging the new first page for the current filter.
 */
package com.welbera.chinaums.user;

import android.view.View;

import cn.welbera.listview.RefreshableListView.OnRefreshListener;

class OrderRefreshListener implements OnRefreshListener {
	OrderRefreshListener(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void onRefresh() {
		activity.footerLayout.setVisibility(View.VISIBLE);
		activity.pageNumber = 1;
		activity.refreshing = true;
		activity.loadOrderList(
				activity.buildOrderRequest(
						"0,1,2,3,4,5,6,7,8,9,10,11,12,13",
						activity.pageNumber, activity
								.filterToType(activity.selectedFilter)));
	}
}
