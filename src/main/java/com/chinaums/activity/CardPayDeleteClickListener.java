/*
 * Click handler for a row's delete icon: it shows a hint dialog with the title and delete prompt
 * strings and gives it a CardPayDeleteConfirmHandler for the same row.
 */
package com.chinaums.activity;

import android.view.View;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.lanberix.chinaums.R;

class CardPayDeleteClickListener implements View.OnClickListener {
    final CardPayListAdapter adapter;
    /**
     * Row index captured in getView when the row was bound; it is not re-read at click time.
     */
    private final int position;

    CardPayDeleteClickListener(CardPayListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Common.showHintDialog(adapter.activity,
                adapter.activity.getResources().getString(
                        R.string.dialog_title),
                adapter.activity.getResources().getString(
                        R.string.delete_cardpay_item),
                new CardPayDeleteConfirmHandler(this, position));
    }
}
