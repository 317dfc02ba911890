/*
 * Reloads the page's web view on request, as an asynchronous processor with code 7008; an activity
 * result needs no handling.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;

/**
 * @Package com.chinaums.opensdk.load.process
 * @description 刷新webview
 */
public final class SystemRefreshWebViewProcessor extends AbsStdDynamicProcessor {

    @Override
    protected void execute(final DynamicWebModel webModel) {
        // The reload is posted to the model's handler and runs on that handler's thread, not on
        // the caller's.
        webModel.getHandler().post(new Runnable() {
            @Override
            public void run() {
                webModel.getWebView().reload();
            }
        });
    }

    @Override
    public void onCallback(DynamicWebModel webModel, int requestCode, Intent data) {
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 7008;
    }
}
