/*
 * Click handler for one row of the bound-card list. It returns that card to whoever started
 * ActivitySelectPayMode, as a RESULT_OK Intent, and closes the screen.
 */
package com.chinaums.thirdbiz.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CardItemClickListener implements View.OnClickListener {
    final CardListAdapter adapter;
    private final int position;

    CardItemClickListener(CardListAdapter cardListAdapter, int pos) {
        adapter = cardListAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent payModeIntent = new Intent();
        // payMethod is always "02" here. The other extras are copied from the adapter's current
        // list at the stored position: bank name and code, card number, debit/credit flag and
        // phone.
        payModeIntent.putExtra("payMethod", "02");
        payModeIntent.putExtra("bankName", adapter.cards.get(position).bankName);
        payModeIntent.putExtra("bankCode", adapter.cards.get(position).bankCode);
        payModeIntent.putExtra("cardNo", adapter.cards.get(position).bankCardNo);
        payModeIntent.putExtra("cardType", adapter.cards.get(position).debitCreditFlag);
        payModeIntent.putExtra("mobile", adapter.cards.get(position).cardPhone);
        adapter.activity.setResult(Activity.RESULT_OK, payModeIntent);
        adapter.activity.finish();
    }
}
