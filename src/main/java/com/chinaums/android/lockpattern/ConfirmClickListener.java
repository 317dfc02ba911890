/*
 * Reacts to the confirm button according to the intent action of the owning LockPatternActivity.
 * For create_pattern in the CONTINUE stage, a press moves to DONE, clears the view and disables
 * the button. In any other stage it takes the encoded pattern from the intent extra, saves it when
 * autoSave is on, and returns it. For compare_pattern it launches the forgot-pattern intent and
 * finishes with code 3002. Any other action makes the click do nothing.
 */
package com.chinaums.android.lockpattern;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.chinaums.android.lockpattern.util.PatternStorage;
import com.lanberix.chinaums.R;

/**
 * Handles command button clicks.
 */
class ConfirmClickListener implements View.OnClickListener {


    final LockPatternActivity activity;

    ConfirmClickListener(LockPatternActivity lockPatternActivity) {
        activity = lockPatternActivity;
    }

    public void onClick(final View v) {

        if ("LockPatternActivity.create_pattern".equals(activity.getIntent()
                .getAction())) {
            if (activity.stage == Stage.CONTINUE) {


                activity.stage = Stage.DONE;
                activity.patternView.resetPattern();

                activity.infoText.setText(Html.fromHtml("<font color='#FF0000'>" + activity.getResources().getString(R.string.chinaums_lock_not_same_prompt) + "</FONT>"));
                Log.d("", "====================>17");
                activity.confirmButton.setText(R.string.chinaums_lock_cmd_confirm);
                activity.confirmButton.setEnabled(false);
            } else {
                Log.d("", "====================>18");
                // The extra is the value PatternEncodeTask stored after the first drawing;
                // getCharArrayExtra gives null when the extra is absent.
                final char[] pattern = activity.getIntent().getCharArrayExtra("LockPatternActivity.pattern");
                if (activity.autoSave) {
                    PatternStorage.save(activity, pattern);
                }
                activity.returnPattern(pattern, "");
            }
        } else if ("LockPatternActivity.compare_pattern".equals(activity.getIntent().getAction())) {
            final Intent intent = activity.getIntent().getParcelableExtra("LockPatternActivity.intent_activity_forgot_pattern");

            activity.startActivity(intent);
            LockPatternActivity.finishWithResult(activity, 3002);
        }
    }

}
