/*
 * Handles a tap in the older screen's card list dialog by closing it, showing the chosen item's
 * text in bankSelector and storing that entry's bank code.
 */
package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class OldBindCardBankClickListener implements AdapterView.OnItemClickListener {
    final POSPassportBindCard_old activity;

    OldBindCardBankClickListener(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cardListDialog.dismiss();
        String cardType = activity.cardListAdapter.getItem(position)
                .toString();

        activity.bankSelector.setText(cardType);
        // The code is stored in terminalNo. The bank list listener writes the same field, so the
        // latest pick from either dialog wins.
        activity.terminalNo = activity.cardListAdapter
                .getBankItem(position).bankCode;
    }
}
