/*
 * Keeps McrReversalActivity.pbocOption in step with a spinner by copying the entry at the selected
 * position from pbocOptionList, which must match the adapter's order and size; losing the
 * selection keeps the last value.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.AdapterView;

final class ReversalPbocOptionSelectedListener implements AdapterView.OnItemSelectedListener
{
    final McrReversalActivity activity;

    ReversalPbocOptionSelectedListener(McrReversalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        activity.pbocOption = activity.pbocOptionList.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
