/*
 * Forwards the raw response bytes to ActivityTtfSetCard.handleResponse together with its
 * openAccountUpdater; nothing is parsed here.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 *
 * 开户请求回调
 *
 */
final class SetCardDataCallback implements ICallBack {

    final ActivityTtfSetCard setCard;

    SetCardDataCallback(ActivityTtfSetCard setCard) {
        this.setCard = setCard;
    }

    public final void handleData(byte[] arg0) {
        setCard.handleResponse(arg0, setCard.openAccountUpdater);
    }
}
