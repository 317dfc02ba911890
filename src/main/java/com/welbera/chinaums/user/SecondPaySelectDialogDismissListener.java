package com.welbera.chinaums.user;

import android.view.View;

class SecondPaySelectDialogDismissListener implements View.OnClickListener {

    final ActivitySecondPaySelect activity;

    SecondPaySelectDialogDismissListener(ActivitySecondPaySelect a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, then card state is reset.
        activity.popupWindow.dismiss();
        activity.refreshCardState();
    }
}
