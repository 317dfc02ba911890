/*
 * Handles the pay-center channel reply. An empty or non-0000 errCode shows errInfo. Otherwise the
 * channel, card type, bank and factors go into the fragment, and toCardPayConfirm opens the
 * new-style confirm page when a channel came back.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.PayChannelResult;
import com.welbera.chinaums.common.callback.IUpdateData;

final class QuickPayUpdate implements IUpdateData {
	final CardPayFragment fragment;

	QuickPayUpdate(CardPayFragment asdf) {
		fragment = asdf;
	}

	@Override
	public final void handleErrorData(String errorString) {
		// An empty error message is ignored rather than shown as a blank toast.
		if (!TextUtils.isEmpty(errorString)) {
			// 请求错误提示
			fragment.payActivity.showToast(errorString);
		}

	}

	@Override
	public final void updateUi(Object data) {
		String responseResult = fragment.payActivity.parseEncryptedJson(data);
        PayChannelResult result = new PayChannelResult();
		result.parseJson(responseResult);
        if (TextUtils.isEmpty(result.errCode) || !result.errCode.equals("0000")) {// 请求完成，错误提示
            String errorInfo = result.errInfo;
            fragment.payActivity.showToast(errorInfo);
            return;
        }
        // 请求成功，无错误提示
        //是否存有支付渠道，有，所有跳转选项无需处理，直接跳转。无，其他弹框提示
        if (!TextUtils.isEmpty(result.payChannel)) {

            fragment.payChannel = result.payChannel;
            // Reply codes are mapped to the fragment's form: "01" becomes "0" (debit) and "03"
            // becomes "1" (credit). Any other value, such as "02", stays as it is and fails the
            // type check in toCardPayConfirm.
            fragment.cardType = result.cardType.replace("01", "0").replace("03", "1");
            fragment.bankName = result.bankName;
            //查询获得卡种、银行信息再进入下个页面，新架构下渠道涵盖全部卡种信息
            //请求成功结果更新
            fragment.requiredFactor = result.requiredFactor;
            fragment.optionalFactor = result.optionalFactor;
            fragment.callFlow = result.callFlow;
            fragment.isSupportCardPay = "1";
            CardPayFragment.toCardPayConfirm(fragment, null, true);
        } else {
            //与现有开通产品不符的渠道
            fragment.isSupportCardPay = "0";
            // The card type is left unchanged here, so the fragment's earlier value decides the
            // type check.
            CardPayFragment.toCardPayConfirm(fragment, null, false);
        }
    }
}
