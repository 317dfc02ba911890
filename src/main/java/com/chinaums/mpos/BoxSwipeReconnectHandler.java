/*
 * Dialog callback that confirms the current reader transaction and then calls connectDevice, so
 * the confirm always comes before the reconnect attempt.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class BoxSwipeReconnectHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    BoxSwipeReconnectHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.util.HandleDialogData
    public final void handle() {
        this.activity.mDriver.confirmTransaction();
        this.activity.connectDevice();
    }
}
