/*
 * Forwards a row click to the adapter's unbindCallback.onUnbind with the item captured at
 * construction, so each listener reports only its own row's item.
 */
package com.welbera.chinaums.common.adapter;

import android.view.View;

class PrePaidMyCardClickListener implements View.OnClickListener {
    final PrePaidMyCardAdapter adapter;

    Object item;

    public PrePaidMyCardClickListener(PrePaidMyCardAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.unbindCallback.onUnbind(item);
    }
}
