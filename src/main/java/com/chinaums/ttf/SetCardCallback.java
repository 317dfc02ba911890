/*
 * Forwards the raw response bytes to ActivityTtfSetCard.handleResponse together with its
 * bindCardInfoUpdater; nothing is parsed here.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 获取绑卡信息请求回调
 */
final class SetCardCallback implements ICallBack {

    final ActivityTtfSetCard setCard;

    SetCardCallback(ActivityTtfSetCard setCard) {
            this.setCard = setCard;
    }

    public final void handleData(byte[] arg0) {
        setCard.handleResponse(arg0, setCard.bindCardInfoUpdater);
    }
}
