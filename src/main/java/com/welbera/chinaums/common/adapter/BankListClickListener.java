/*
 * Forwards a row click to the adapter's deleteCallback.onItemClick, passing the item captured at
 * construction, so each listener reports only its own row's item.
 */
package com.welbera.chinaums.common.adapter;

import android.view.View;

class BankListClickListener implements View.OnClickListener {
    final BankListAdapter adapter;

    Object item;

    public BankListClickListener(BankListAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteCallback.onItemClick(item);
    }
}
