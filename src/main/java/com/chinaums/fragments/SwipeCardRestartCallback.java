/*
 * Dialog action that restarts card reading. It resets the swiped flag, empties the card field with
 * a "正在识别设备" hint, calls getTimeStampSwipeCard, and clears the password.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

class SwipeCardRestartCallback implements HandleDialogData {
    final FragmentBoxPay pay;

    SwipeCardRestartCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handle() {
        this.pay.isSwiped = false;
        this.pay.cardEt.setText("");
        this.pay.cardEt.setHint("正在识别设备");
        this.pay.getTimeStampSwipeCard();
        this.pay.clearPasswordEd();
    }
}
