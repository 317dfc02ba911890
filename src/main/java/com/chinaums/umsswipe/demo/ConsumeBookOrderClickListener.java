/*
 * Forwards a click to McrConsumeActivity.bookOrder, so all ordering logic stays in the activity.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

final class ConsumeBookOrderClickListener implements View.OnClickListener
{
    final McrConsumeActivity activity;

    ConsumeBookOrderClickListener(McrConsumeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.bookOrder();
    }
}
