/*
 * Forwards the raw response bytes to ActivityTtfSetCard.handleResponse together with its
 * canChangeUpdater; nothing is parsed here.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 
 * 查询可换卡标志请求回调
 *
 */
final class SetCardQueryCallback implements ICallBack {

    final ActivityTtfSetCard setCard;

    SetCardQueryCallback(ActivityTtfSetCard setCard) {
            this.setCard = setCard;
    }

    public final void handleData(byte[] arg0) {
        setCard.handleResponse(arg0, setCard.canChangeUpdater);
    }
}
