package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.PosSupportCardInfoResponse;

/**
 * 银行卡是否支持的查询结果更新
 */
class AddCardQueryUpdate implements IUpdateData {
    /**
     * Decides whether the queried card may go on to ActivityInputCardInfo. The server's
     * canVerifyFlag must be "1", and the card type must suit pageFrom.
     */
    final ActivityAddCard activity;

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 是否银行卡支付 Whether the bank card payment
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param card 镶嵌对象构造 Inlaid object structure
     */
    AddCardQueryUpdate(final ActivityAddCard card) {
        activity = card;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 处理错误数据 Error handling data
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param err 错误消息内容 Error message
     */
    @Override
    public void handleErrorData(String err) {
        activity.showToast(err);
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 更新UI对象 Update UI objects
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param obj 数据更新时对象 When updating object data
     */
    @Override
    public void updateUi(Object obj) {
        final String responseJson = ActivityAddCard.parseEncryptedJson(obj);
        final PosSupportCardInfoResponse card = new PosSupportCardInfoResponse();
        card.parseResponse(responseJson);

        /**
         * 根据错误码判断 Error codes
         */
        if (TextUtils.isEmpty(card.errorCode) || !card.errorCode.equals("0000")) {
            activity.showToast(card.errorInfo);
        } else {
            /**
             * Function : 支持银行卡列表更新 To support bank card list update
             */
            String flag = card.canVerifyFlag;
            // A card type that pageFrom does not accept clears flag. The card then falls into the
            // unsupported branch below even when the server set canVerifyFlag to "1".
            if (activity.pageFrom.equals("6-1") && card.cardType.equals("0")) {
                // 只支持信用卡 Credit cards only
                flag = "";
            } else if (activity.pageFrom.equals("6-2") && card.cardType.equals("1")) {
                // 只支持借记卡 Debit cards only
                flag = "";
            }
            // Only exactly "1" passes. A null, empty or cleared flag shows the unsupported-card
            // toast.
            if (!"1".equals(flag)) {
                activity.showToast("暂不支持该卡");
            } else {
                /**
                 * Function : 跳转输入卡信息 Jump input card information
                 */
                final Intent intent = new Intent();
                intent.setClass(activity, ActivityInputCardInfo.class);
                intent.putExtra("bankCode", card.bankCode);
                intent.putExtra("bankName", card.bankName);
                intent.putExtra("cardType", card.cardType);
                intent.putExtra("cardNo", activity.cardNo);
                intent.putExtra("pageFrom", activity.pageFrom);
                // This activity is not finished, so going back from ActivityInputCardInfo returns
                // here. pageFrom is forwarded so the next screen sees the same origin.
                activity.startActivity(intent);
            }
        }
    }
}
