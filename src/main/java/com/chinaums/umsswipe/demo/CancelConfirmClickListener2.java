/*
 * Confirms the current card transaction on click and shows a long toast; the shared driver must
 * implement UMSSwipeICC, or the cast throws ClassCastException before anything is confirmed.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeICC;

final class CancelConfirmClickListener2 implements View.OnClickListener
{
    final McrCancelActivity activity;

    CancelConfirmClickListener2(McrCancelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        UMSSwipeICC icc = (UMSSwipeICC) SwipeApplication.getDriver();
        icc.confirmTransaction();
        Toast.makeText(activity, "确认交易结束~", Toast.LENGTH_LONG).show();
    }
}
