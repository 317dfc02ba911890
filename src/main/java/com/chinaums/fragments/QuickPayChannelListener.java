/*
 * Handles the quick-pay channel reply. When the code is "0000" and both payChannel and
 * requiredFactor are present, it starts ActivityNewCardPayConfirm for a result. It passes the
 * reply's channel data together with the card, order and amount held on the fragment. A reply
 * missing those fields shows a fixed toast, and an error code shows its errorInfo when there is
 * one.
 */
package com.chinaums.fragments;

import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.activity.ActivityNewCardPayConfirm;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.PayMethodResponse;

import de.akquinet.android.androlog.Log;

class QuickPayChannelListener implements IUpdateData {
    final FragmentAccountPay owner;

    QuickPayChannelListener(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleErrorData(String bean) {
        this.owner.payActivity.showToast(bean);
    }

    @Override
    public void updateUi(Object responseObj) {
        String textJson = BasicActivity.parseEncryptedJson(responseObj);
        Log.d("dev======requestQuickPayChannel=====>textJson:" + textJson);
        PayMethodResponse resp = new PayMethodResponse();
        resp.parseResponse(textJson);
        String errorCode = resp.errorCode;
        // errorCode must not be null, since equals is called on it directly.
        if (errorCode.equals("0000")) {
            if ((!(TextUtils.isEmpty(resp.payChannel))) && (!(TextUtils.isEmpty(resp.requiredFactor)))) {
                Intent intent = new Intent();
                intent.setClass(this.owner.getActivity(), ActivityNewCardPayConfirm.class);
                intent.putExtra("requiredFactor", resp.requiredFactor);
                intent.putExtra("optionalFactor", resp.optionalFactor);
                intent.putExtra("callFlow", resp.callFlow);
                intent.putExtra("orderId", this.owner.orderId);
                intent.putExtra("payChannel", resp.payChannel);
                // Card types "01" and "02" are passed as "d", and every other value as "c".
                // resp.cardType must not be null.
                if ((resp.cardType.equals("01")) || (resp.cardType.equals("02"))) {
                    intent.putExtra("cardType", "d");
                } else {
                    intent.putExtra("cardType", "c");
                }
                intent.putExtra("bankName", this.owner.bankName);
                // The bankCode extra is filled from the fragment's cardAlias.
                intent.putExtra("bankCode", this.owner.cardAlias);
                intent.putExtra("cardNo", this.owner.cardNumber);
                intent.putExtra("phoneNum", this.owner.cardPhone);
                intent.putExtra("isSupport", "1");
                intent.putExtra("data", this.owner.payData);
                intent.putExtra("isOnlyDebitCard", false);
                intent.putExtra("isFromQuickPay", true);
                intent.putExtra("pageFrom", this.owner.pageFrom);
                // Any of the payTypes entries "6", "6-1" or "6-2" selects business type "08";
                // anything else gives "02".
                if ((this.owner.payTypes.contains("6"))
                        || (this.owner.payTypes.contains("6-1"))
                        || (this.owner.payTypes.contains("6-2"))) {
                    intent.putExtra("businessType", "08");
                } else {
                    intent.putExtra("businessType", "02");
                }
                // supportCardType comes from the fragment, while the cardType extra above comes
                // from the reply.
                intent.putExtra("supportCardType", this.owner.cardType);
                intent.putExtra("billsMID", resp.billsMID);
                intent.putExtra("billsTID", resp.billsTID);
                intent.putExtra("amount", this.owner.amount);

                // payModeEnabled picks which of two request codes the result comes back with.
                if (this.owner.payModeEnabled)
                    this.owner.getActivity().startActivityForResult(intent, 9100);
                else
                    this.owner.getActivity().startActivityForResult(intent, 9001);
            } else {
                this.owner.payActivity.showToast("查询支付渠道信息失败");
            }
        } else if (!(TextUtils.isEmpty(resp.errorInfo))) {
            // A failing code with an empty errorInfo ends with no message.
            this.owner.payActivity.showToast(resp.errorInfo);
        }
    }
}
