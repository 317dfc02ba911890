/*
 * Receives the location result requested by the next button on pay-center entry. Only on success
 * does it send the quick-pay channel query, built from UserInfo's account number and user name,
 * the typed card number, and the amount and merchant id read in onCreate. The reply goes through
 * QuickPayCallback to QuickPayUpdate. On any other result nothing is sent and no message is shown.
 */
package com.chinaums.fragments;

import com.chinaums.location.LocationInterface;
import com.chinaums.thirdbiz.quickpay.request.PayChannelRequest;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;

final class LocationCallback implements LocationInterface {
	final CardPayFragment fragment;

	LocationCallback(CardPayFragment cardPayFragment) {
		fragment = cardPayFragment;
	}

	@Override
	public final void onLocationResult(int location_status) {
		if (LocationInterface.Result.SUCCESS == location_status) {
			/** 快捷支付渠道查询 */
			PayChannelRequest payChannelRequest = new PayChannelRequest();
			payChannelRequest.msgType = "19901561";
			payChannelRequest.accountNo = UserInfo.ACCOUNTNO;
			payChannelRequest.customerId = UserInfo.USER_NAME;
			payChannelRequest.pAccount = fragment.cardNo;
			payChannelRequest.amount = fragment.amount;
			payChannelRequest.billsMID = fragment.merchantId;
			payChannelRequest.saleType = "35";
			InfoTask task = new InfoTask(fragment.payActivity, true, fragment.quickPayCallback, true);
			task.execute(payChannelRequest);

		}

	}
}
