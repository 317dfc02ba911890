/*
 * Dialog action that confirms the current transaction on the card driver and then asks the
 * activity to connect to the device again.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class ReconnectDeviceHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    ReconnectDeviceHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        activity.mDriver.confirmTransaction();
        activity.connectDevice();
    }
}
