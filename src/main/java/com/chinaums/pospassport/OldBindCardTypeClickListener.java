/*
 * Handles a tap in the older screen's bank list dialog, which shows the credit entries, by closing
 * it, showing the chosen item's text in bankSelector and storing that entry's bank code.
 */
package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class OldBindCardTypeClickListener implements AdapterView.OnItemClickListener {
    final POSPassportBindCard_old activity;

    OldBindCardTypeClickListener(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.bankListDialog.dismiss();
        String cardItem = activity.bankListAdapter.getItem(position)
                .toString();
        activity.bankSelector.setText(cardItem);
        // The card list listener writes the same terminalNo field, so the latest pick from either
        // dialog is kept.
        activity.terminalNo = activity.bankListAdapter
                .getBankItem(position).bankCode;
    }
}
