/*
 * Dialog action that repeats the send-code step: it calls performClick on ActivityGetSecretKey's
 * sendCodeButton, which runs that button's click listener.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class SecretKeyDialogHandler implements HandleDialogData {

    final ActivityGetSecretKey activity;

    SecretKeyDialogHandler(ActivityGetSecretKey outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handle() {
        this.activity.sendCodeButton.performClick();
    }
}
