/*
 * Applies a filter picked from the popup list. It resets paging to page one, empties the shared
 * static order list and the adapter, and hides the list and footer. It then requests the first
 * page for the chosen filter's type and closes the popup.
 */
package com.welbera.chinaums.user;

import android.view.View;
import android.widget.AdapterView;

class OrderFilterItemClickListener implements
		AdapterView.OnItemClickListener {
	OrderFilterItemClickListener(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void onItemClick(AdapterView<?> l, View arg1, int position, long id) {
		// An empty filter name is ignored, leaving the popup open and the list untouched.
		if (!activity.filterNames[position].equals("")) {
			activity.listView.setVisibility(View.INVISIBLE);
			activity.pageNumber = 1;
			activity.selectedFilter = activity.filterNames[position];
			ActivityOrderManage.orderList.clear();
			activity.orderAdapter.setData(ActivityOrderManage.orderList);
			activity.orderAdapter.notifyDataSetChanged();
			activity.footerLayout.setVisibility(View.GONE);
			activity.loadOrderList(
					activity.buildOrderRequest(
							"0,1,2,3,4,5,6,7,8,9,10,11,12,13",
							activity.pageNumber, activity
									.filterToType(activity.selectedFilter)));
			activity.filterPopup.dismiss();
		}
	}
}
