/*
 * Handles the reply to an order deletion. The decrypted JSON is parsed into a base result. Error
 * code "0000" shows a success toast and reloads the orders; any other code shows a failure toast.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.BaseResultResponse;

class OrderDeleteUpdate implements IUpdateData {
	OrderDeleteUpdate(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object result) {
		String textJson = ActivityOrderManage.parseEncryptedJson(result);
		BaseResultResponse response = new BaseResultResponse();
		response.parseResponse(textJson);
		if (response.errorCode
				.equals("0000")) {

			activity.showToast("删除订单成功");
			activity.loadOrders();

		} else {
			activity.showToast("删除订单失败");
		}
	}
}
