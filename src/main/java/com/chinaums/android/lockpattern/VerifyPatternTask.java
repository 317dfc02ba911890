/*
 * Background task that checks a drawn pattern on unlock and keeps a persisted count of wrong
 * tries. For compare_pattern, doInBackground compares against the intent extra or else the
 * PatternStorage pattern. For verify_captcha it compares the cells with a list from the intent.
 * Any other action, or no stored pattern, gives false. onPostExecute ignores that result when the
 * activity has a storedHash and instead checks a keyed encryption of the drawn indices. A match
 * returns to the caller; a miss increments retryCount, saves it, and locks out at maxRetries.
 */
package com.chinaums.android.lockpattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.chinaums.android.lockpattern.util.BytesHelper;
import com.chinaums.android.lockpattern.util.KeyedEncryptor;
import com.chinaums.android.lockpattern.util.PatternStorage;
import com.chinaums.android.lockpattern.util.ProgressTask;
import com.chinaums.android.lockpattern.widget.LockPatternView;
import com.chinaums.android.lockpattern.widget.DisplayMode;
import com.chinaums.android.lockpattern.widget.PatternSerializer;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import com.lanberix.chinaums.R;

/**
 * Class used to verify person's pattern by comparing against
 * saved (encoded) one in a separate thread.
 */
class VerifyPatternTask extends ProgressTask<Void, Void, Boolean> {

    /**
     * Only doInBackground reads these cells; onPostExecute reads the view's current pattern
     * instead.
     */
    private final List<LockPatternView.Cell> pattern;

    final LockPatternActivity activity;

    /**
     * Constructor.
     *
     * @param context     Current context.
     * @param pattern     The pattern to be compared;
     */
    VerifyPatternTask(LockPatternActivity lockPatternActivity, final Context context, final boolean useAnimator, final List<LockPatternView.Cell> pattern) {
        super(context, useAnimator);
        activity = lockPatternActivity;
        this.pattern = pattern;
    }

    /**
     * Retrieve and compare saved pattern to person's pattern.
     *
     * @param params Nothing.
     * @return Result of the check.
     */
    @Override
    protected Boolean doInBackground(final Void... params) {
        if ("LockPatternActivity.compare_pattern".equals(activity.getIntent().getAction())) {
            char[] pattern = activity.getIntent().getCharArrayExtra("LockPatternActivity.pattern");

            if (pattern == null) {
                // Falls back to the saved pattern when the caller passed none in the intent.
                pattern = PatternStorage.load(activity);
            }

            if (pattern != null) {
                // Uses the same handler-or-hash choice as encoding, so the stored value must have
                // been made the same way.
                return (activity.patternHandler != null)
                        ? this.pattern.equals(activity.patternHandler.decode(activity, pattern))
                        : Arrays.equals(pattern, PatternSerializer.hash(this.pattern).toCharArray());
            }
        } else if ("LockPatternActivity.verify_captcha".equals(activity.getIntent().getAction())) {
            final List<LockPatternView.Cell> capturedPattern = activity.getIntent().getParcelableArrayListExtra("LockPatternActivity.pattern");
            // List.equals compares element by element in order, so the same points drawn in
            // another order do not match.
            return pattern.equals(capturedPattern);
        }
        return false;
    }

    /**
     * Show verify result.
     *
     * @param verified Result of the check.
     */
    @Override
    protected void onPostExecute(final Boolean verified) {
        super.onPostExecute(verified);
        boolean isSame = false;

        // When a stored hash is present, compare the encrypted drawn pattern with it.
        if (!TextUtils.isEmpty(activity.storedHash)) {
            List<LockPatternView.Cell> pattern = activity.patternView.getPattern();
            if ((pattern != null) && (pattern.size() > 0)) {
                // Joins cell indices with commas; for example, cells 2, 5, 8 give "2,5,8". That
                // text is UTF-8 encoded, passed through BytesHelper.encode and encrypted with
                // encryptionKey before being compared with storedHash.
                final StringBuffer sb = new StringBuffer();
                sb.append("");
                for (int i = 0, j = pattern.size(); i < j; i++) {
                    sb.append(pattern.get(i).getIndex());
                    if (i < j - 1) {
                        sb.append(",");
                    }
                }
                try {
                    String encryptedHash = KeyedEncryptor.encrypt(BytesHelper.encode(sb.toString()
                            .getBytes("utf-8")), activity.encryptionKey);

                    if (!TextUtils.isEmpty(encryptedHash) && encryptedHash.equals(activity.storedHash)) {
                        isSame = true;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    isSame = true;
                }
            } else {
                // A drawing with no cells is always a miss.
                isSame = false;
            }

            if (isSame) {
                // A match returns no pattern data, only an empty tag, and the clear is posted to
                // run after this method.
                activity.returnPattern(null, "");
                activity.patternView.postDelayed(activity.clearPatternRunnable, 0);
            } else {
                // Only on the first miss while retryPending is set is retryCount seeded from
                // maxRetriesPref, so a count saved earlier carries over. For example, "2" becomes
                // 2, then 3 after the increment below.
                if (!TextUtils.isEmpty(activity.maxRetriesPref) && activity.retryPending) {
                    activity.retryPending = false;
                    activity.retryCount = Integer.valueOf(activity.maxRetriesPref);
                }
                activity.retryCount++;
                activity.resultIntent.putExtra("LockPatternActivity.retry_count", activity.retryCount);

                // The count is kept as a string in CHINAUMS_PREFERENCE under pwd_wrongtime, and
                // commit writes it synchronously before the lockout check.
                SharedPreferences settings = activity.getSharedPreferences(
                        "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("LockPatternActivity.pwd_wrongtime", String.valueOf(activity.retryCount));
                editor.commit();
                // With maxRetries 5, the fifth miss locks out. Earlier misses show the tries left,
                // for example 5 - 3 = 2 after the third.
                if (activity.retryCount >= activity.maxRetries) {
                    activity.lockOut();
                } else {
                    activity.patternView.setDisplayMode(DisplayMode.Wrong);
                    Log.d("", "====================>5");

                    activity.savedPattern = activity.patternView.getPattern();

                    activity.infoText.setText(Html.fromHtml("<font color='#FF0000'>" + activity.getResources().getString(R.string.chinaums_lock_wrong_gespwd_prompt) + String.valueOf(activity.maxRetries - activity.retryCount) + activity.getResources().getString(R.string.chinaums_lock_wrong_gespwd_time_prompt) + "</FONT>"));
                    activity.patternView.postDelayed(activity.clearPatternRunnable, 0);
                }
            }
        } else {
            // Without a storedHash, the boolean from doInBackground decides.
            if (verified) {

                activity.returnPattern(null, "");
                activity.patternView.postDelayed(activity.clearPatternRunnable, 0);

            } else {
                // Same miss handling as above, but the count is not seeded from maxRetriesPref.
                activity.retryCount++;
                activity.resultIntent.putExtra("LockPatternActivity.retry_count", activity.retryCount);

                SharedPreferences settings = activity.getSharedPreferences(
                        "CHINAUMS_PREFERENCE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("LockPatternActivity.pwd_wrongtime", String.valueOf(activity.retryCount));
                editor.commit();
                if (activity.retryCount >= activity.maxRetries) {
                    activity.lockOut();
                } else {
                    activity.patternView.setDisplayMode(DisplayMode.Wrong);
                    Log.d("", "====================>5else");
                    activity.savedPattern = activity.patternView.getPattern();
                    activity.infoText.setText(Html.fromHtml("<font color='#FF0000'>" + activity.getResources().getString(R.string.chinaums_lock_wrong_gespwd_prompt) + String.valueOf(activity.maxRetries - activity.retryCount) + activity.getResources().getString(R.string.chinaums_lock_wrong_gespwd_time_prompt) + "</FONT>"));
                    activity.patternView.postDelayed(activity.clearPatternRunnable, 0);
                }
            }

        }
    }

}
