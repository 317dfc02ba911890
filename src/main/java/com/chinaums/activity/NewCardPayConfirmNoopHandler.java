/*
 * Dialog action for ActivityNewCardPayConfirm with an empty handle method; choosing it runs no
 * further activity code.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.util.HandleDialogData;

class NewCardPayConfirmNoopHandler implements HandleDialogData {
    final ActivityNewCardPayConfirm activity;

    NewCardPayConfirmNoopHandler(ActivityNewCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        // donothing
    }
}
