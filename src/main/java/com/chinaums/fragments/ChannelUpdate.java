/*
 * Handles the channel-query reply for the new architecture. On 0000 with a channel, it copies
 * channel, card type and bank into the fragment and calls toCardPayConfirm without JSON, so the
 * type check there uses these fields. Any other code only shows errInfo, and only when errInfo is
 * non-empty.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResponseNewCardPayChannel;

/**
 * 新架构渠道查询解析
 *
 */
 final class ChannelUpdate implements IUpdateData {
	final CardPayFragment fragment;

	ChannelUpdate(CardPayFragment cardPayFragment) {
		fragment = cardPayFragment;
	}

	@Override
	public final void handleErrorData(String errorMsg) {
		fragment.payActivity.showToast(errorMsg);
	}

	@Override
	public final void updateUi(Object data) {
		String jsonText = fragment.payActivity.parseEncryptedJson(data);
		// 解析结果
		ResponseNewCardPayChannel response = new ResponseNewCardPayChannel();
		response.paramJson(jsonText);
		if (response.errCode.equals("0000")) {
			// 请求成功结果更新
			if (response.payChannel != null) {
				// 渠道支付
                fragment.payChannel = response.payChannel;
                fragment.cardType = response.cardType;
                fragment.bankName = response.bankName;
				// 查询获得卡种、银行信息再进入下个页面，新架构下渠道涵盖全部卡种信息
				if (fragment.payChannel.equals("WKZZ")
						|| fragment.payChannel.equals("UPMP"))// 银联手机支付
				{
					// Only WKZZ and UPMP open the new confirm page with their factors. Any other
					// channel goes on with support "0" and business type 05.
					fragment.requiredFactor = response.requiredFactor;
					fragment.optionalFactor = response.optionalFactor;
					fragment.callFlow = response.callFlow;
					fragment.isSupportCardPay = "1";
					CardPayFragment.toCardPayConfirm(fragment, null, true);
				} else {
					// 与现有开通产品不符的渠道
					fragment.isSupportCardPay = "0";
					CardPayFragment.toCardPayConfirm(fragment, null, false);
				}
			} else {
				// With no channel, the card type is not updated, so the fragment's earlier value
				// decides the type check.
				fragment.isSupportCardPay = "0";
				CardPayFragment.toCardPayConfirm(fragment, null, false);
			}

		} else {
			// 请求完成，错误提示
			if (!TextUtils.isEmpty(response.errInfo)) {
				fragment.payActivity.showToast(response.errInfo);
			}

		}

	}
}
