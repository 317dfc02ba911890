/*
 * Forwards a click to McrReversalActivity.bookOrder; the ordering itself is done in the activity.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class ReversalBookOrderClickListener implements View.OnClickListener
{
    final McrReversalActivity activity;

    ReversalBookOrderClickListener(McrReversalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.bookOrder();
    }
}
