/*
 * Requests the next page of orders for the current filter when the list reaches its last item.
 */
package com.welbera.chinaums.user;

import android.view.View;

import cn.welbera.listview.RefreshableListView.OnLastLoadListener;

class OrderLastLoadListener implements OnLastLoadListener {
	OrderLastLoadListener(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void onLastLoad() {
		// loadingMore works as a gate: it is cleared before the request, so further end-of-list
		// events do nothing until OrderListUpdate sets it back to true.
		if (activity.loadingMore) {
			activity.footerLayout.setVisibility(View.VISIBLE);
			activity.loadingMore = false;
			activity.pageNumber++;
			activity.loadOrderList(
					activity.buildOrderRequest(
							"0,1,2,3,4,5,6,7,8,9,10,11,12,13",
							activity.pageNumber, activity
									.filterToType(activity.selectedFilter)));
		}
	}
}
