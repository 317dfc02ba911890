/*
 * Confirm action for the hint dialog shown when the card-add request fails; handle() reaches the
 * payment activity through the parent callback and goes back.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class CardAddErrorDialogHandler implements HandleDialogData {
    final CardAddUpdateCallback parent;

    /**
     * 添加银行卡错误时的回调
     *
     * @param parent 对象
     */
    CardAddErrorDialogHandler(CardAddUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        this.parent.activity.onBackPressed();
    }
}
