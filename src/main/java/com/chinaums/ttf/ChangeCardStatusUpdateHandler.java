/*
 * Decides whether the user may switch the bound card. It decrypts and parses the server answer. If
 * the request succeeded, it either continues into changeBindCard or shows a toast with the reason
 * a change is blocked.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.CanChangeCardResponse;

class ChangeCardStatusUpdateHandler implements IUpdateData {

    final ActivityTtfSetCard activity;

    ChangeCardStatusUpdateHandler(ActivityTtfSetCard action) {
        this.activity = action;
    }

    @Override
    public void handleErrorData(String respCode) {
        activity.showToast(respCode);
    }

    @Override
    public void updateUi(Object obj) {
        final String plain = ActivityTtfSetCard.parseEncryptedJson(obj);
        CanChangeCardResponse response = new CanChangeCardResponse();
        response.parseResponse(plain);
        // Any error code other than "0000" ends here without a message. Only the successful reply
        // is looked at further.
        if (response.errorCode.equals("0000")) {
            String canChangeCard = response.canChangeBankCard;
            // "1" is the only value that allows the change. Values "2" to "7" each show a fixed
            // reason, such as held shares or funds in transit. Any other value falls back to the
            // server's errorInfo and shows nothing if that is empty.
            if (canChangeCard.equals("1")) {
                activity.changeBindCard();
            } else if (canChangeCard.equals("2")) {
                activity.showToast("有持有份额，暂时不能进行换卡操作。");
            } else if (canChangeCard.equals("3")) {
                activity.showToast("有在途资金，暂不能进行换卡操作。");
            } else if (canChangeCard.equals("4")) {
                activity.showToast("有转入资金，暂不能进行换卡操作。");
            } else if (canChangeCard.equals("5")) {
                activity.showToast("存在当日赎回资金，暂不能进行换卡操作。");
            } else if (canChangeCard.equals("6")) {
                activity.showToast("转入状态不明，暂不能进行换卡操作。");
            } else if (canChangeCard.equals("7")) {
                activity.showToast("转出状态不明，暂不能进行换卡操作。");
            } else {
                String errorMsg = response.errorInfo;
                if (!TextUtils.isEmpty(errorMsg)) {
                    activity.showToast(errorMsg);
                }
            }
        }
    }

}
