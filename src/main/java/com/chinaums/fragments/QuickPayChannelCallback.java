/*
 * Handles the quick-pay channel query and, when a channel comes back, opens
 * ActivityNewCardPayConfirm for a result. The intent carries the channel fields from the response
 * along with the card, order, amount and bundle that the fragment has selected. Missing channel
 * data shows a fixed toast, and any other errCode shows errInfo when it is present.
 */
package com.chinaums.fragments;

import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.activity.ActivityNewCardPayConfirm;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResponseQuickPayChannel;

import de.akquinet.android.androlog.Log;

final class QuickPayChannelCallback implements IUpdateData {
	final AccountPayFragment fragment;

	QuickPayChannelCallback(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleErrorData(String message) {
		fragment.payActivity.showToast(message);
	}

	@Override
	public final void updateUi(Object data) {
		String str = fragment.payActivity.parseEncryptedJson(data);
		Log.d(new StringBuilder("dev======requestQuickPayChannel=====>").append("textJson:").append(str).toString());
		ResponseQuickPayChannel channel = new ResponseQuickPayChannel();
		channel.paramJson(str);
		if (channel.errCode.equals("0000")) {
			// Both payChannel and requiredFactor must be non-empty to go on.
			if ((!TextUtils.isEmpty(channel.payChannel))
					&& (!TextUtils.isEmpty(channel.requiredFactor))) {
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), ActivityNewCardPayConfirm.class);
				// requiredFactor and additionFactor are joined with no separator into one string.
				intent.putExtra("requiredFactor", new StringBuilder()
						.append(channel.requiredFactor)
						.append(channel.additionFactor).toString());
				intent.putExtra("optionalFactor", channel.optionalFactor);
				intent.putExtra("callFlow", channel.callFlow);
				intent.putExtra("orderId", fragment.orderId);
				intent.putExtra("payChannel", channel.payChannel);
				// Card types "01" and "02" map to "d"; every other value maps to "c".
				if ((channel.cardType.equals("01"))
						|| (channel.cardType.equals("02"))) {
					intent.putExtra("cardType", "d");
				} else {
					intent.putExtra("cardType", "c");
				}
				intent.putExtra("bankName", fragment.selectedBankName);
				intent.putExtra("bankCode", fragment.selectedBankCode);
				intent.putExtra("cardNo", fragment.selectedCardNo);
				intent.putExtra("phoneNum", fragment.selectedCardPhone);
				intent.putExtra("isSupport", "1");
				intent.putExtra("data", fragment.payBundle);
				intent.putExtra("isOnlyDebitCard", false);
				intent.putExtra("isFromQuickPay", true);
				intent.putExtra("pageFrom", fragment.cardGroup);
				// If payTypes contains "6", "6-1" or "6-2", the business type is "08"; otherwise
				// it is "02".
				if ((fragment.payTypes.contains("6")) || (fragment.payTypes.contains("6-1"))
						|| (fragment.payTypes.contains("6-2"))) {
					intent.putExtra("businessType", "08");
				} else {
					intent.putExtra("businessType", "02");
				}
				intent.putExtra("supportCardType", fragment.cardType);
				intent.putExtra("billsMID", channel.billsMID);
				intent.putExtra("billsTID", channel.billsTID);
				intent.putExtra("amount", fragment.amount);
				// The screen is started on the activity rather than the fragment, so the reply
				// reaches the activity's onActivityResult. Its request code is 9100 when
				// fromPayHome is set and 9001 otherwise.
				if (fragment.fromPayHome) {
					fragment.getActivity().startActivityForResult(intent, 9100);
				} else {
					fragment.getActivity().startActivityForResult(intent, 9001);
				}

			} else {
				fragment.payActivity.showToast("查询支付渠道信息失败");
			}
		} else if (!TextUtils.isEmpty(channel.errInfo)) {
			fragment.payActivity.showToast(channel.errInfo);
		}

	}
}
