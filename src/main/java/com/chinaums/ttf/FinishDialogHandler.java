/*
 * Runs when the completion dialog is confirmed. It marks the shared web-view state, then closes
 * ActivityTtfSetCard with RESULT_OK so the caller sees success.
 */
package com.chinaums.ttf;

import android.app.Activity;

import cn.welbera.dynamicengine.WebViewCommon;

import com.welbera.chinaums.common.util.HandleDialogData;

class FinishDialogHandler implements HandleDialogData {

    final ActivityTtfSetCard activity;

    FinishDialogHandler(ActivityTtfSetCard action) {
        this.activity = action;
    }

    @Override
    public void handle() {
        // The static state is set before finish() so that it is already in place when the calling
        // screen resumes.
        WebViewCommon.state = "1";
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
