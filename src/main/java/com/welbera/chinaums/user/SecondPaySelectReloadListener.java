/*
 * Click handler that reopens the selection popup through the activity's showPopup, with no other
 * state change.
 */
package com.welbera.chinaums.user;

import android.view.View;

class SecondPaySelectReloadListener implements View.OnClickListener {

    final ActivitySecondPaySelect activity;

    SecondPaySelectReloadListener(ActivitySecondPaySelect a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.showPopup();
    }
}
