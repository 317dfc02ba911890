/*
 * Resets the swipe device through the shared SwipeApplication driver on click and then shows a
 * long toast as soon as the call returns.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

final class CancelResetClickListener2 implements View.OnClickListener
{
    final McrCancelActivity activity;

    CancelResetClickListener2(McrCancelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        UMSSwipeBasic driver = SwipeApplication.getDriver();
        driver.resetUMSSwipe();
        Toast.makeText(activity, "设备重置~", Toast.LENGTH_LONG).show();
    }
}
