/*
 * Dialog action that leaves the current screen for the add-card screen and tells that screen the
 * request came from the real-name flow.
 */
package com.chinaums.fragments;

import android.app.Activity;
import android.content.Intent;

import com.lanberix.chinaums.MyCardAddCardActivity;
import com.welbera.chinaums.common.util.HandleDialogData;

class AddCardDialogHandler implements HandleDialogData {
    final FragmentAccountPay owner;
    private final Activity activity;

    AddCardDialogHandler(FragmentAccountPay fragment, Activity activity) {
        owner = fragment;
        this.activity = activity;
    }

    @Override
    public void handle() {
        Intent intent = new Intent(this.activity, MyCardAddCardActivity.class);
        intent.putExtra("pageFrom", "realName");
        this.activity.startActivity(intent);
        // The host activity is finished right after the launch, so it is taken off the back stack.
        this.activity.finish();
    }
}
