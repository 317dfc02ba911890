/*
 * Returns from the account pay screen: a click on the view this listener is attached to runs the
 * activity's normal back handling.
 */
package com.lanberix.chinaums.user.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivityAccountPay activity;

    BackClickListener(ActivityAccountPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
