/*
 * Dialog action that opens DeviceManagerActivity for a result with request code RESULT_DEVICE_SET,
 * returning to BoxSwipeActivity once the device manager screen closes.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.welbera.chinaums.common.util.HandleDialogData;

class DeviceManagerRedirectHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    DeviceManagerRedirectHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        activity.startActivityForResult(intent, BoxSwipeActivity.RESULT_DEVICE_SET);
    }
}
