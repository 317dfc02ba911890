/*
 * Text watcher shared by both password boxes of ActivitySetPayPwd. It keeps the next button
 * clickable only while both boxes hold non-blank text.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.lanberix.chinaums.R;

class PayPwdTextWatcher implements TextWatcher {
    final ActivitySetPayPwd activity;

    PayPwdTextWatcher(ActivitySetPayPwd aSetPayPwdActivity) {
        activity = aSetPayPwdActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are reread on every change, which lets one instance serve both boxes.
        // Example: "123" and "" keeps the button disabled; "1" and "2" enables it, because length
        // is checked only on click.
        final String pwdTxt = activity.payPwdEdit.getText().toString().trim();
        final String againPwdTxt = activity.confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwdTxt) || TextUtils.isEmpty(againPwdTxt)) {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.button_ok_disable);
        } else {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.button_ok_default);
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }
}
