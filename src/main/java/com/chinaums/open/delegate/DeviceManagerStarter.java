/*
 * Runnable that opens DeviceManagerActivity from the stored activity with startActivityForResult.
 * The outcome comes back to that activity under the stored request code, which lets the caller
 * tell this launch apart from its other launches.
 */
package com.chinaums.open.delegate;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.mpos.DeviceManagerActivity;

final class DeviceManagerStarter implements Runnable {

    final DynamicProcessor processor;
    final Activity activity;
    final int requestCode;

    DeviceManagerStarter(DynamicProcessor processor,
                         Activity activity, int requestCode) {
        this.processor = processor;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, DeviceManagerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
