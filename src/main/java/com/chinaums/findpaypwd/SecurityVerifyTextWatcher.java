/*
 * Keeps the verify page's next button enabled only while the watched field holds non-blank text,
 * using setEnabled in afterTextChanged. The other two callbacks do nothing.
 */
package com.chinaums.findpaypwd;

import android.text.Editable;
import android.text.TextWatcher;

final class SecurityVerifyTextWatcher implements TextWatcher {
    final ActivitySecurityVerify activity;

    SecurityVerifyTextWatcher(ActivitySecurityVerify activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Input of only whitespace trims to length 0, so the button stays disabled.
        if (s.toString().trim().length() > 0) {
            this.activity.nextButton.setEnabled(true);
        } else {
            this.activity.nextButton.setEnabled(false);
        }
    }
}
