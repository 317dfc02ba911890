/*
 * Dialog action for ActivityCardPayConfirm whose handle method is empty, so choosing it runs no
 * activity code.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.util.HandleDialogData;

class CardPayConfirmDialogCallback implements HandleDialogData {
    final ActivityCardPayConfirm activity;

    CardPayConfirmDialogCallback(ActivityCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
    }
}
