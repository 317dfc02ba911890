/*
 * Forwards raw response bytes to ActivityHome.handleResponse, paired with that activity's
 * refreshUpdater, which does the parsing and UI work.
 */
package com.lanberix.chinaums.home;

import com.welbera.chinaums.common.callback.ICallBack;

/** 查询签名信息的回调函数的定义 */
class HomeDataCallback implements ICallBack {

    final ActivityHome home;

    HomeDataCallback(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void handleData(byte[] handlebyte) {
        home.handleResponse(handlebyte, home.refreshUpdater);
    }

}
