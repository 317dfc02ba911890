/*
 * Opens HelpActivity on click, passing 104 as the "code" extra. The activity is started with
 * startActivity, so no result comes back.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.view.View;

import com.welbera.chinaums.common.ui.HelpActivity;

class HelpClickListener implements View.OnClickListener {
    final ActivityRegisterBefore self;

    HelpClickListener(ActivityRegisterBefore activity) {
        self = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(self, HelpActivity.class);
        intent.putExtra("code", 104);
        self.startActivity(intent);
    }
}
