/*
 * Cancel click handler that calls refreshCardState on ActivitySecondPaySelect, without touching
 * the popup window.
 */
package com.welbera.chinaums.user;

import android.view.View;

class SecondPaySelectCancelListener implements View.OnClickListener {

    final ActivitySecondPaySelect activity;

    SecondPaySelectCancelListener(ActivitySecondPaySelect a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.refreshCardState();
    }
}
