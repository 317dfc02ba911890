/*
 * Closes the select screen with the tapped bound card. onClick sets RESULT_OK with payMethod "02"
 * and the card's bankName, bankCode, card number, debit/credit flag and phone, then finishes the
 * activity that owns the adapter.
 */
package com.chinaums.thirdbiz.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class BankCardItemClickListener implements View.OnClickListener {

    final ActivitySelectPayMode.CardListAdapter adapter;

    final int position;

    BankCardItemClickListener(ActivitySelectPayMode.CardListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("payMethod", "02");
        // The card is looked up in adapter.cards at click time. If setCards has swapped the list
        // since the row was bound, the stored position indexes the new list.
        resultIntent.putExtra("bankName", adapter.cards.get(position).bankName);
        resultIntent.putExtra("bankCode", adapter.cards.get(position).bankCode);
        resultIntent.putExtra("cardNo", adapter.cards.get(position).bankCardNo);
        resultIntent.putExtra("cardType", adapter.cards.get(position).debitCreditFlag);
        resultIntent.putExtra("mobile", adapter.cards.get(position).cardPhone);
        adapter.getSelectActivity().setResult(Activity.RESULT_OK, resultIntent);
        adapter.getSelectActivity().finish();
    }

}
