/*
 * Opens the Bluetooth device picker on click by launching DeviceListActivity from the APDUActivity
 * passed to the constructor.
 */
package com.chinaums.umsswipe.demo;

import android.content.Intent;
import android.view.View;

import com.chinaums.umsswipe.demo.bluetooth.DeviceListActivity;

final class ApduDeviceListClickListener implements View.OnClickListener
{
    final APDUActivity activity;

    ApduDeviceListClickListener(APDUActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        Intent serverIntent = new Intent(activity, DeviceListActivity.class);
        // Request code 1 tags the reply, so APDUActivity's onActivityResult receives the chosen
        // device under that code.
        activity.startActivityForResult(serverIntent, 1);
    }
}
