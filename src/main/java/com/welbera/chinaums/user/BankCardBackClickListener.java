/*
 * Click handler that forwards a view click to BankCardListActivity's onBackPressed, so it behaves
 * like the back key.
 */
package com.welbera.chinaums.user;

import android.view.View;

class BankCardBackClickListener implements View.OnClickListener {

    final BankCardListActivity activity;

    BankCardBackClickListener(BankCardListActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
