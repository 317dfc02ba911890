/*
 * Click handler that only triggers ActivitySecondPaySelect's playAnimation; it keeps no state
 * beyond the activity reference.
 */
package com.welbera.chinaums.user;

import android.view.View;

class SecondPaySelectActionClickListener implements View.OnClickListener {

    final ActivitySecondPaySelect activity;

    SecondPaySelectActionClickListener(ActivitySecondPaySelect a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.playAnimation();
    }
}
