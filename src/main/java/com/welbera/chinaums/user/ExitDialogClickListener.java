/*
 * Dialog positive-button handler that calls onBackPressed on the BoxPayBindHandler's activity, so
 * confirming behaves like pressing back.
 */
package com.welbera.chinaums.user;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final BoxPayBindHandler owner;

    ExitDialogClickListener(BoxPayBindHandler a){
        owner = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //确定按钮的响应
        owner.activity.onBackPressed();
    }
}
