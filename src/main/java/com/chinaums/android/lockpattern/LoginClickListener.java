/*
 * Left footer button in create mode. It finishes with code 3003, which finishWithResult treats
 * specially only in compare mode.
 */
package com.chinaums.android.lockpattern;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final LockPatternActivity activity;

    LoginClickListener(LockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithResult(3003);
    }
}
