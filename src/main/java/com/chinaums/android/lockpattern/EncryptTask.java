/*
 * Encodes a first drawing in create mode off the UI thread, then moves the create flow on to its
 * confirm step. doInBackground uses the IEncrypter that onCreate loaded if there is one, and
 * otherwise hashes the drawn cells. onPostExecute stores the result as the char[]
 * "LockPatternActivity.pattern" extra on the activity's own intent. onCreatePatternDetected checks
 * for that extra to send the next drawing to ConfirmPatternTask instead of back here.
 */
package com.chinaums.android.lockpattern;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.chinaums.android.lockpattern.util.BaseAsyncTask;
import com.chinaums.android.lockpattern.widget.PatternUtils;

import java.util.List;
import com.lanberix.chinaums.R;

final class EncryptTask extends BaseAsyncTask<Void, Void, char[]> {
	final LockPatternActivity activity;
	final List patternCells;

	EncryptTask(LockPatternActivity lockPatternActivity,
			Context context, List cells) {
		super(context);
		activity = lockPatternActivity;
		patternCells = cells;
	}

	@Override
	protected final char[] doInBackground(Void... params) {
		char[] patternHash;
		if (activity.encrypter != null)
			patternHash = activity.encrypter.encrypt();
		else
			patternHash = PatternUtils.hash(patternCells).toCharArray();
		return patternHash;
	}

	@Override
	protected final void onPostExecute(char[] patternHash) {
		super.onPostExecute(patternHash);
		activity.cellPattern = activity.patternView.getPattern();
		// A visibility of 0 is View.VISIBLE, and refreshLayout shows the dots layout only in
		// create mode, so the preview dots are lit only there.
		if ((activity.cellPattern != null) && (activity.dotsText.getVisibility() == 0)) {
			int size = activity.cellPattern.size();
			// Dot i is lit when any drawn cell has index i. For example, cells with indexes 0, 4
			// and 8 light the first, middle and last of the nine dots.
			for (int i = 0; i < activity.dotIds.length; i++)
				for (int j = 0; j < size; j++)
					if (i == activity.cellPattern.get(j).getIndex())
						activity.dotResId[i].setImageResource(R.drawable.create_pattern_dot);
		}
		// Putting the result on getIntent() lets it survive a rebuild in refreshLayout, which
		// reads the same intent. PatternListener removes it again when a new drawing starts at
		// Step.FIRST.
		activity.getIntent().putExtra("LockPatternActivity.pattern",
				patternHash);
		activity.forgetText.setVisibility(View.GONE);
		activity.levelText.setVisibility(View.VISIBLE);
		activity.leftBtn.setVisibility(View.GONE);
		activity.cellPattern = activity.patternView.getPattern();
		activity.errorText
				.setText(Html.fromHtml("<font color='#ffffff'>"
						+ activity.getResources().getString(
								R.string.lockpattern_recording_pattern) + "</FONT>"));

		activity.btnRight.setEnabled(true);
		// Once step is no longer FIRST, the branches in PatternListener that drop the stored first
		// pattern stop running.
		activity.step = LockPatternActivity.Step.THIRD;
		activity.patternView.clearPattern();
		activity.btnRight.setText(R.string.lockpattern_confirm_button_text);
		activity.btnRight.setEnabled(false);
	}
}
