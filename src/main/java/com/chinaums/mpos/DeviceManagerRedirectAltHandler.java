/*
 * Dialog action that opens DeviceManagerActivity for a result under RESULT_DEVICE_SET, so the
 * outcome of device setup comes back to BoxSwipeActivity under that request code.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.welbera.chinaums.common.util.HandleDialogData;

class DeviceManagerRedirectAltHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    DeviceManagerRedirectAltHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        activity.startActivityForResult(intent, BoxSwipeActivity.RESULT_DEVICE_SET);
    }
}
