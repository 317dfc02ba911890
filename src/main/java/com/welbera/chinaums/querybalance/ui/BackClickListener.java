/*
 * Makes any tap on its view act like the Back key for the activity.
 */
package com.welbera.chinaums.querybalance.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SwipeCardActivity activity;

    BackClickListener(SwipeCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
