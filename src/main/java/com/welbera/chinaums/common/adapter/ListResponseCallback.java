/*
 * Like AccountResponseCallback, but it passes the body to the adapter's refreshListener, so the
 * decoded result reaches the list-refresh handling; the context must be a BasicActivity.
 */
package com.welbera.chinaums.common.adapter;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.ui.BasicActivity;

class ListResponseCallback implements ICallBack {
    final CardListAdapter2 adapter;
    
    ListResponseCallback(final CardListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleData(final byte[] tBody) {
        BasicActivity context = (BasicActivity)adapter.context;
        context.handleResponse(tBody, adapter.refreshListener);
    }
}
