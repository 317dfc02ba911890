/*
 * Forwards a click to McrConsumeActivity.pay, which holds the payment logic; this listener keeps
 * no state of its own.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class ConsumePayClickListener implements View.OnClickListener
{
    final McrConsumeActivity activity;

    ConsumePayClickListener(McrConsumeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.pay();
    }
}
