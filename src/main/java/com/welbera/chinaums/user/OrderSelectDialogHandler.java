/*
 * Makes the order at the stored list position current and switches to the detail view for its
 * detailType.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class OrderSelectDialogHandler implements HandleDialogData {
	OrderSelectDialogHandler(ActivityOrderManage activityOrderManage,
			int i) {
		this.activity = activityOrderManage;
		this.position = i;
	}

	final ActivityOrderManage activity;

	private final int position;


	@Override
	public void handle() {
		// Positions above zero are shifted down by one: position 3 selects orderList item 2, while
		// 0 stays 0.
		int index = position > 0 ? position - 1 : position;
		ActivityOrderManage.currentOrder = ActivityOrderManage
				.orderList.get(index);
		activity.switchOrderDetail(ActivityOrderManage.currentOrder.detailType);
	}
}
