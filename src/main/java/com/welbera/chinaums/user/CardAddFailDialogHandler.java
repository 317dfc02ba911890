/*
 * Runs when the hint dialog for a rejected card-add result is confirmed; handle() reaches the
 * payment activity through its parent callback and calls onBackPressed.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class CardAddFailDialogHandler implements HandleDialogData {
    final CardAddUpdateCallback parent;

    /**
     * 添加银行卡失败的回调
     *
     * @param parent 添加银行卡回调对象
     */
    CardAddFailDialogHandler(CardAddUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        this.parent.activity.onBackPressed();
    }
}
