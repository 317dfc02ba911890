/*
 * Background task that checks a second drawing against the encoded pattern held in the intent
 * extra, then either finishes the set-pattern flow or reports a mismatch. doInBackground decodes
 * the stored value with patternHandler when one is set; otherwise it hashes the new cells and
 * compares char arrays. On a match, onPostExecute records the drawn indices, clears the view,
 * saves the stored pattern if autoSave is on and returns it with "backHome". On a mismatch it
 * shows the not-same prompt, marks the view wrong and clears it.
 */
package com.chinaums.android.lockpattern;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.chinaums.android.lockpattern.util.ProgressTask;
import com.chinaums.android.lockpattern.util.PatternStorage;
import com.chinaums.android.lockpattern.widget.LockPatternView;
import com.chinaums.android.lockpattern.widget.DisplayMode;
import com.chinaums.android.lockpattern.widget.PatternSerializer;

import java.util.Arrays;
import java.util.List;
import com.lanberix.chinaums.R;

/**
 * Class used to encode and check person's pattern in
 * a separate thread.
 */
class PatternMatchTask extends ProgressTask<Void, Void, Boolean> {

    private final List<LockPatternView.Cell> pattern;
    final LockPatternActivity activity;

    /**
     * Constructor.
     *
     * @param context     Current context.
     * @param pattern     The pattern to be checked;
     */

    PatternMatchTask(LockPatternActivity lockPatternActivity, final Context context, final boolean useAnimator, final List<LockPatternView.Cell> pattern) {
        super(context, useAnimator);
        activity = lockPatternActivity;
        this.pattern = pattern;
    }

    /**
     * Check person's pattern.
     *
     * @param params Nothing.
     * @return Result of the check.
     */
    @Override
    protected Boolean doInBackground(final Void... params) {
        // Arrays.equals gives false when the extra is null, so a missing first pattern counts as a
        // mismatch.
        return (activity.patternHandler != null)
                ? this.pattern.equals(activity.patternHandler.decode(activity, activity.getIntent()
                .getCharArrayExtra("LockPatternActivity.pattern")))
                : Arrays.equals(activity.getIntent().getCharArrayExtra("LockPatternActivity.pattern"),
                        PatternSerializer.hash(this.pattern).toCharArray());
    }

    /**
     * Show the result.
     *
     * @param isMatching Result of the check.
     */
    @Override
    protected void onPostExecute(final Boolean isMatching) {
        super.onPostExecute(isMatching);
        if (isMatching) {
            Log.d("", "====================>7");
            List<LockPatternView.Cell> drawnPattern = activity.patternView.getPattern();
            if ((drawnPattern != null) && (drawnPattern.size() > 0)) {
                int j = drawnPattern.size();
                // Builds a comma-separated list of cell indices; for example, cells 0, 4, 8 give
                // "0,4,8". With no cells drawn, the previous buffer is left as it was.
                activity.patternBuffer = new StringBuffer();
                for (int i = 0; i < j; i++) {
                    activity.patternBuffer.append(drawnPattern.get(i).getIndex());
                    if (i < j - 1)
                        activity.patternBuffer.append(",");
                }
            }
            activity.infoText.setText(Html.fromHtml("<font color='#ffffff'>" + activity.getResources().getString(R.string.chinaums_lock_redraw_gesture_prompt) + "</FONT>"));
            // Even with a zero delay the clear is posted to the view's message queue, so it runs
            // after this method returns rather than inline.
            activity.patternView.postDelayed(activity.clearPatternRunnable, 0);
            activity.confirmButton.setEnabled(true);

            // The value returned is the stored encoded pattern, not the cells just drawn.
            char[] pattern = activity.getIntent().getCharArrayExtra("LockPatternActivity.pattern");

            if (activity.autoSave) {
                PatternStorage.save(activity, pattern);
            }

            activity.savedPattern = null;

            activity.returnPattern(pattern, "backHome");
        } else {
            Log.d("", "====================>8");
            activity.infoText.setText(Html.fromHtml("<font color='#FF0000'>" + activity.getResources().getString(R.string.chinaums_lock_not_same_prompt) + "</FONT>"));
            activity.confirmButton.setEnabled(false);
            activity.patternView.setDisplayMode(DisplayMode.Wrong);
            activity.patternView.postDelayed(activity.clearPatternRunnable, 0);
        }
    }
}
