/*
 * Retry click handler that hides the popup's cancel button and shows the error layout before
 * calling showPopup again.
 */
package com.welbera.chinaums.user;

import android.view.View;

import com.lanberix.chinaums.R;

class SecondPaySelectRetryListener implements View.OnClickListener {

    final ActivitySecondPaySelect activity;

    SecondPaySelectRetryListener(ActivitySecondPaySelect a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.popupCancelButton.setVisibility(View.GONE);
        activity.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
        activity.showPopup();
    }
}
