/*
 * After the delete dialog is confirmed, reads the row's dataNo from dataItems and passes it to the
 * activity's queryCardDetail.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class CreditHistoryDeleteConfirmHandler implements HandleDialogData {
    private final int position;
    final CreditHistoryDeleteClickListener clickListener;

    CreditHistoryDeleteConfirmHandler(CreditHistoryDeleteClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void handle() {
        // The position is read against the current list, so it must still be in range of dataItems
        // when the dialog is confirmed.
        clickListener.adapter.historyActivity.queryCardDetail(clickListener.adapter.historyActivity.dataItems.get(position).dataNo);
    }
}
