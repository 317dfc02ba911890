package com.chinaums.ttf;

import android.content.Intent;

import com.lanberix.chinaums.MyCardAddCardActivity;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

/**
 * 添加银行卡跳转回调
 */
final class CardAddPermissionCallback implements IBizAppPermissionCallback {

    final ActivityTtfSetCard setCard;

    CardAddPermissionCallback(ActivityTtfSetCard setCard) {
            this.setCard = setCard;
    }

    @Override
    public final void handleSuccess() {
        Intent cardIntent = new Intent(setCard, MyCardAddCardActivity.class);
        // Tags the add-card screen with where it was opened from.
        cardIntent.putExtra("pageFrom", "EveryDayRich");
        setCard.startActivity(cardIntent);

        // Marks the list for reload, which happens on the next onResume, after the add-card
        // screen closes.
        setCard.requestRefresh();
    }

    @Override
    public final void handleCancel() {

    }
}
