/*
 * Stops the device's Bluetooth link on click by calling stopBluetooth on the shared
 * SwipeApplication driver; the call runs on the UI thread and nothing is shown afterwards.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

final class ApduStopBluetoothClickListener implements View.OnClickListener
{
    final APDUActivity activity;

    ApduStopBluetoothClickListener(APDUActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        UMSSwipeBasic driver = SwipeApplication.getDriver();
        driver.stopBluetooth();
    }
}
