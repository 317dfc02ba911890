/*
 * Receives order-query bytes, ends the pull-to-refresh animation if it is running, then hands the
 * bytes to handleResponse with the activity's updateCallback.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class OrderQueryCallBack implements ICallBack {
	OrderQueryCallBack(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void handleData(byte[] result) {
		if (activity.listView.isRefreshing())
			activity.listView.onRefreshComplete();
		activity.handleResponse(result, activity.updateCallback);
	}
}
