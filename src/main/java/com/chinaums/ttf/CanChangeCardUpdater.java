/*
 * Handles the answer to the can-change-card query on ActivityTtfSetCard. Flag "1" moves on to
 * toChangeBindCard. Flags "2" to "7" each show a fixed toast giving the reason a card change is
 * blocked, such as held shares, funds in transit or same-day redemption. Any other flag shows
 * errInfo if it has text. A response whose errCode isn't "0000" does nothing.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfCanChangeCard;

/**
 * 查询可换卡标志UI更新
 */
final class CanChangeCardUpdater implements IUpdateData {

    final ActivityTtfSetCard setCard;

    CanChangeCardUpdater(ActivityTtfSetCard setCard) {
        this.setCard = setCard;
    }

    public final void handleErrorData(String errCode) {
        setCard.showToast(errCode);
    }

    public final void updateUi(Object arg0) {
        String responseJson = BasicActivity.parseEncryptedJson(arg0);
        ResponseTtfCanChangeCard response = new ResponseTtfCanChangeCard();
        response.paramJson(responseJson);
        if (response.errCode.equals("0000")) {
            // The flag is compared with equals on the received string, so it must be non-null
            // whenever errCode is "0000".
            String canChangBankCard = response.canChangBankCard;

            if (canChangBankCard.equals("1")) {
                setCard.toChangeBindCard();
            } else if (canChangBankCard.equals("2")) {
                setCard.showToast("有持有份额，暂时不能进行换卡操作。");
            } else if (canChangBankCard.equals("3")) {
                setCard.showToast("有在途资金，暂不能进行换卡操作。");
            } else if (canChangBankCard.equals("4")) {
                setCard.showToast("有转入资金，暂不能进行换卡操作。");
            } else if (canChangBankCard.equals("5")) {
                setCard.showToast("存在当日赎回资金，暂不能进行换卡操作。");
            } else if (canChangBankCard.equals("6")) {
                setCard.showToast("转入状态不明，暂不能进行换卡操作。");
            } else if (canChangBankCard.equals("7")) {
                setCard.showToast("转出状态不明，暂不能进行换卡操作。");
            } else {
                String errInfo = response.errInfo;
                if (!TextUtils.isEmpty(errInfo)) {
                    setCard.showToast(errInfo);
                }
            }
        }
    }
}
