/*
 * Background task that turns a freshly drawn pattern into a char array and then moves the activity
 * to its confirm step. doInBackground uses the activity's patternHandler when one is set and
 * otherwise PatternSerializer.hash of the cells. onPostExecute marks the drawn points on the point
 * views. It stores the encoded result in the intent extra that PatternMatchTask and
 * ConfirmClickListener read later. It then sets stage DONE, clears the view and leaves the confirm
 * button disabled.
 */
package com.chinaums.android.lockpattern;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.chinaums.android.lockpattern.util.ProgressTask;
import com.chinaums.android.lockpattern.widget.LockPatternView;
import com.chinaums.android.lockpattern.widget.PatternSerializer;

import java.util.List;
import com.lanberix.chinaums.R;

/**
 * Class used to encode person's pattern in
 * a separate thread.
 */
class PatternEncodeTask extends ProgressTask<Void, Void, char[]> {

    final LockPatternActivity activity;
    /**
     * The cells as drawn, in order; only doInBackground encodes them.
     */
    private final List<LockPatternView.Cell> pattern;


    /**
     * Constructor.
     *
     * @param context     Current context.
     * @param pattern     The pattern to be encoded;
     */
    PatternEncodeTask(LockPatternActivity lockPatternActivity, final Context context, final boolean useAnimator, final List<LockPatternView.Cell> pattern) {
        super(context, useAnimator);
        activity = lockPatternActivity;
        this.pattern = pattern;
    }

    /**
     * Encode set pattern.
     *
     * @param params Nothing.
     * @return Encoded pattern.
     */
    @Override
    protected char[] doInBackground(final Void... params) {
        // Whichever branch is taken here, the later match must take the same one, because a
        // handler encoding and a plain hash are not compared against each other.
        return (activity.patternHandler != null)
                ? activity.patternHandler.encode(activity, pattern)
                : PatternSerializer.hash(pattern).toCharArray();

    }

    /**
     * Stores the encoded pattern in the activity's intent and updates the UI.
     *
     * @param pattern The encoded char array pattern;
     */
    @Override
    protected void onPostExecute(final char[] pattern) {
        super.onPostExecute(pattern);
        activity.savedPattern = activity.patternView.getPattern();
        if ((activity.savedPattern != null) && (activity.patternLayout.getVisibility() == View.VISIBLE)) {
            // Each point view index i is compared with the index of every saved cell. For example,
            // a saved pattern 0,4,8 marks pointViews 0, 4 and 8. This only happens while
            // patternLayout is visible.
            int j = activity.savedPattern.size();
            for (int i = 0; i < activity.pointIds.length; i++) {
                for (int k = 0; k < j; k++) {
                    if (i == activity.savedPattern.get(k).getIndex()) {
                        activity.pointViews[i].setImageResource(Drawables.gesture_after_set_show_point);
                    }
                }
            }
        }
        // PatternMatchTask compares the second drawing against this value, and
        // ConfirmClickListener returns it.
        activity.getIntent().putExtra("LockPatternActivity.pattern", pattern);
        Log.d("", "====================>9");

        activity.promptText.setText(activity.getResources().getString(R.string.chinaums_lock_reset_prompt));
        activity.savedPattern = activity.patternView.getPattern();
        activity.infoText.setText(Html.fromHtml("<font color='#ffffff'>" + activity.getResources().getString(R.string.chinaums_lock_redraw_gesture_prompt) + "</FONT>"));
        // The button is enabled here and disabled again below, so it ends disabled.
        activity.confirmButton.setEnabled(true);
        activity.stage = Stage.DONE;
        activity.patternView.resetPattern();
        activity.confirmButton.setText(R.string.chinaums_lock_cmd_confirm);
        activity.confirmButton.setEnabled(false);
    }
}
