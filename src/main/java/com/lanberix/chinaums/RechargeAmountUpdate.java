/*
 * Parses an order reply into the shared orderData. Its amount, fee and recharge values are each
 * passed through Common.moneyTran with mode 1 and shown with " 元" appended.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class RechargeAmountUpdate implements IUpdateData {
	final ActivityVARechargeConfirm activity;

	RechargeAmountUpdate(ActivityVARechargeConfirm activity) {
		this.activity = activity;
	}

	/**
	 * An error only shows a toast, and the three texts keep what they showed before.
	 */
	@Override
	public void handleErrorData(String error) {
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		String json = ActivityVARechargeConfirm.parseEncryptedJson(o);
		activity.orderData.parseJson(json);
		activity.amountText.setText(Common.moneyTran(activity.orderData.amount, 1) + " 元");
		activity.feeText.setText(Common.moneyTran(activity.orderData.fee, 1) + " 元");
		activity.accountText.setText(Common.moneyTran(activity.orderData.recharge, 1) + " 元");
	}

}
