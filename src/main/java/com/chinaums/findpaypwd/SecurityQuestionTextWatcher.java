/*
 * Enables the security-question page's next button only while the watched field holds non-blank
 * text. afterTextChanged switches the button's clickability and its background drawable together,
 * and the other two TextWatcher callbacks do nothing.
 */
package com.chinaums.findpaypwd;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanberix.chinaums.R;

final class SecurityQuestionTextWatcher implements TextWatcher {
    final ActivitySecurityQuestion activity;

    SecurityQuestionTextWatcher(ActivitySecurityQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // After trimming, a field holding only spaces such as "   " has length 0 and keeps the
        // button unclickable.
        if (s.toString().trim().length() > 0) {
            this.activity.nextButton.setClickable(true);
            this.activity.nextButton.setBackgroundResource(R.drawable.btn_common_bg_blue);
        } else {
            this.activity.nextButton.setClickable(false);
            this.activity.nextButton.setBackgroundResource(R.drawable.buttom_m2_current);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing
    }
}
