/*
 * Hands a raw response body to the hosting activity's handleResponse together with the adapter's
 * dataUpdateListener, so the decoded result arrives in that listener; the adapter's context must
 * be a BasicActivity or the cast throws ClassCastException.
 */
package com.welbera.chinaums.common.adapter;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.ui.BasicActivity;

class AccountResponseCallback implements ICallBack {
    final CardListAdapter2 adapter;
    
    AccountResponseCallback(final CardListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleData(final byte[] tBody) {
        BasicActivity context = (BasicActivity)adapter.context;
        context.handleResponse(tBody, adapter.dataUpdateListener);
    }
}
