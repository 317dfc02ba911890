/*
 * A dialog callback whose handle method does nothing; it only keeps the activity given to its
 * constructor.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.util.HandleDialogData;

final class NoOpDialogHandler
implements HandleDialogData {
    final ActivityNewCardPayConfirm activity;

    NoOpDialogHandler(ActivityNewCardPayConfirm quickPayConfirmActivity) {
        this.activity = quickPayConfirmActivity;
    }

    @Override
    public final void handle() {
    }
}
