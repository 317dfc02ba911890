/*
 * Keeps the reset page's Next button clickable with the blue background only while both the new
 * and confirm password fields hold non-blank text; otherwise it is unclickable and greyed. Length
 * is not checked here; onClick enforces six characters.
 */
package com.chinaums.findpaypwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lanberix.chinaums.R;

final class ResetPwdTextWatcher implements TextWatcher {
    final ActivityResetPayPwd pwdPage;

    ResetPwdTextWatcher(ActivityResetPayPwd resetPayPwdPage) {
        pwdPage = resetPayPwdPage;
    }

    public final void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(pwdPage.newPwdEdit.getText().toString().trim()) && !TextUtils.isEmpty(pwdPage.confirmPwdEdit.getText().toString().trim())) {
            pwdPage.nextButton.setClickable(true);
            pwdPage.nextButton.setBackgroundResource(R.drawable.btn_common_bg_blue);
        } else {
            pwdPage.nextButton.setClickable(false);
            pwdPage.nextButton.setBackgroundResource(R.drawable.buttom_m2_current);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
