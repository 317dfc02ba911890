/*
 * Dismisses ActivityTtf's loading dialog if it is still showing, then forwards the response bytes
 * to handleResponse together with accountInfoRequest.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 首页请求回调
 */
final class TtfResponseCallback implements ICallBack {

    final ActivityTtf ttf;

    TtfResponseCallback(ActivityTtf ttf) {
        this.ttf = ttf;
    }

    public final void handleData(byte[] arg0) {
        if (ttf.loadingDialog.isShowing()) {
            ttf.loadingDialog.dismiss();
        }
        ttf.handleResponse(arg0, ttf.accountInfoRequest);
    }
}
