/*
 * Resets the swipe device through the shared SwipeApplication driver on click, then shows a long
 * toast on the reversal screen once the call returns.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

final class ReversalResetClickListener2 implements View.OnClickListener
{
    final McrReversalActivity activity;

    ReversalResetClickListener2(McrReversalActivity activity)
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
