/*
 * Click handler that calls the held activity's onBackPressed for any clicked view, so it behaves
 * like the Back key.
 */
package com.welbera.chinaums.user;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final android.app.Activity activity;
    BackClickListener(android.app.Activity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
