/*
 * Forwards a click to McrReversalActivity.pay, which holds the payment logic; this listener keeps
 * no state.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class ReversalPayClickListener implements View.OnClickListener
{
    final McrReversalActivity activity;

    ReversalPayClickListener(McrReversalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.pay();
    }
}
