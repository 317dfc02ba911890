/*
 * Chooses its action by comparing the prompt text on screen with three string resources, so the
 * visible text doubles as state. The skip prompt returns no pattern with the skip_set tag. The
 * reset prompt takes the user back to the first drawing step. The login prompt finishes with
 * result code 3003. Any other text makes the click do nothing.
 */
package com.chinaums.android.lockpattern;

import android.text.Html;
import android.view.View;
import com.lanberix.chinaums.R;

/**
 * Skips, resets or goes to login depending on the prompt text.
 */
class SkipOrResetClickListener implements View.OnClickListener {

    final LockPatternActivity activity;

    SkipOrResetClickListener(LockPatternActivity lockPatternActivity) {
        activity = lockPatternActivity;
    }

    public void onClick(final View v) {
        if (activity.promptText.getText().toString().equals(
                activity.getResources().getString(R.string.chinaums_lock_skip_set_prompt))) {
            activity.returnPattern(null, "LockPatternActivity.skip_set");
        }
        else if (activity.promptText.getText().toString().equals(
                activity.getResources().getString(R.string.chinaums_lock_reset_prompt))) {
            activity.footerLayout.setVisibility(View.GONE);
            activity.patternLayout.setVisibility(View.VISIBLE);
            activity.promptText.setText(R.string.chinaums_lock_skip_set_prompt);

            activity.infoText.setText(Html.fromHtml("<font color='#ffffff'>" + activity.getResources().getString(R.string.chinaums_lock_draw_gesture_prompt) + "</FONT>"));

            // Puts the unset image back on each point view, undoing what PatternEncodeTask marked.
            for (int j = 0, k = activity.pointIds.length; j < k; j++) {
                activity.pointViews[j]
                        .setImageResource(Drawables.gesture_beforeset_show_point);
            }

            activity.stage = Stage.CONTINUE;
            // The key now holds an empty String rather than a char array, which clears the encoded
            // pattern before the user draws again.
            activity.getIntent().putExtra("LockPatternActivity.pattern",
                    "");
            activity.patternView.resetPattern();
            activity.savedPattern = null;
        }
        else if (activity.promptText.getText().toString().equals(
                activity.getResources().getString(R.string.chinaums_lock_userlogin_prompt))) {
            LockPatternActivity.finishWithResult(activity, 3003);
        }

    }

}
