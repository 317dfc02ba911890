/*
 * Dialog action that opens DeviceManagerActivity for a result under
 * BoxSwipeActivity.RESULT_DEVICE_SET, so the swipe screen can tell this return apart from other
 * activity results.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.welbera.chinaums.common.util.HandleDialogData;

final class DeviceManagerDialogHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    DeviceManagerDialogHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        this.activity.startActivityForResult(new Intent(this.activity, DeviceManagerActivity.class), BoxSwipeActivity.RESULT_DEVICE_SET);
    }
}
