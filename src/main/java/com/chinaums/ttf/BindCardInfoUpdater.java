/*
 * Turns the bound-card query response into the card list on ActivityTtfSetCard. updateUi decodes
 * the response, stores its items in the activity's cards field, and then either attaches a new
 * BankCardAdapter and shows the list layout or hides that layout. Any other result code shows
 * errInfo as a toast. handleErrorData shows the text it receives as a toast.
 */
package com.chinaums.ttf;

import android.text.TextUtils;
import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfBindCardInfo;

/**
 * 获取绑卡信息更新UI
 */
final class BindCardInfoUpdater implements IUpdateData {

    final ActivityTtfSetCard setCard;

    BindCardInfoUpdater(ActivityTtfSetCard setCard) {
            this.setCard = setCard;
    }

    public final void handleErrorData(String errCode) {
        setCard.showToast(errCode);
    }

    public final void updateUi(Object arg0) {
        String responseJson = BasicActivity.parseEncryptedJson(arg0);
        ResponseTtfBindCardInfo response = new ResponseTtfBindCardInfo();
        response.paramJson(responseJson);

        // Only "0000" counts as success; for any other code, cards and the list layout are left
        // untouched.
        if (response.errCode.equals("0000")) {
            setCard.cards = response.items;
            // 根据是否绑卡确认布局方式
            if (setCard.cards != null && setCard.cards.size() > 0) {
                // BankCardAdapter is an inner class of ActivityTtfSetCard, so the setCard.new form
                // binds the adapter to this activity instance.
                ActivityTtfSetCard.BankCardAdapter adapter = setCard.new BankCardAdapter(setCard, setCard.cards);
                setCard.bindCardListView.setAdapter(adapter);
                setCard.bindCardListLayout.setVisibility(View.VISIBLE);
            } else {
                // A null or empty list hides the whole layout instead of showing an empty list.
                setCard.bindCardListLayout.setVisibility(View.GONE);
            }
        } else {
            String errInfo = response.errInfo;
            if (!TextUtils.isEmpty(errInfo)) {
                setCard.showToast(errInfo);
            }
        }
    }

}
