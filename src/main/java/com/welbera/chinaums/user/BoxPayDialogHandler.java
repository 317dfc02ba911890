/*
 * When the dialog action fires, opens SwipeCardActivity with the activity's dataBundle under
 * "data" for a result with request code 2, then resets the activity's password input.
 */
package com.welbera.chinaums.user;

import android.content.Intent;

import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.querybalance.ui.SwipeCardActivity;

class BoxPayDialogHandler implements HandleDialogData {
    final ActivityBoxPay self;

    BoxPayDialogHandler(ActivityBoxPay activity) {
        self = activity;
    }

    @Override
    public void handle() {
        Intent shortcut = new Intent(self, SwipeCardActivity.class);
        shortcut.putExtra("data", self.dataBundle);
        self.startActivityForResult(shortcut, 2);
        self.resetPasswordInput();
    }
}
