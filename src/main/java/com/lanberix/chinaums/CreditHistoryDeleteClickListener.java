/*
 * Handles a tap on a history row's delete icon by showing a hint dialog built from two activity
 * string resources. Confirming runs CreditHistoryDeleteConfirmHandler for the row position
 * captured when the row was bound.
 */
package com.lanberix.chinaums;

import android.view.View;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class CreditHistoryDeleteClickListener implements android.view.View.OnClickListener {
    private final int position;
    final CreditHistoryAdapter adapter;

    CreditHistoryDeleteClickListener(CreditHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Common.showHintDialog(adapter.historyActivity, adapter.historyActivity.getResources().getString(0x7f070093), adapter.historyActivity.getResources().getString(0x7f070119), new CreditHistoryDeleteConfirmHandler(this, position));
    }
}
