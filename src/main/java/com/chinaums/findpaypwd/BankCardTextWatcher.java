/*
 * Enables the bank-card page's Next button only when the phone, certificate and card-number fields
 * all hold non-blank text, with an extra rule for credit cards. Each edit re-reads every field, so
 * a single instance can watch all of them.
 */
package com.chinaums.findpaypwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welbera.chinaums.common.cons.UserInfo;

final class BankCardTextWatcher implements TextWatcher {
    final ActivityBankCardInfo activity;

    BankCardTextWatcher(ActivityBankCardInfo bankCardActivity) {
        activity = bankCardActivity;
    }

    public final void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(activity.certIdEdit.getText().toString().trim()) && !TextUtils.isEmpty(activity.cardNoEdit.getText().toString().trim())) {
            // For DCTYPE "1", both CVN2 and expiry must also be non-blank. For any other DCTYPE
            // the button is enabled whatever the PIN field holds.
            if (UserInfo.DCTYPE.equals("1")) {
                // 贷记卡
                if (TextUtils.isEmpty(activity.cvn2Edit.getText().toString().trim()) || TextUtils.isEmpty(activity.validateEdit.getText().toString().trim()))
                    activity.nextButton.setEnabled(false);
                else
                    activity.nextButton.setEnabled(true);
            } else
                // 借记卡：密码为空时也可点击
                if (UserInfo.DCTYPE.equals("0")) {
                if (TextUtils.isEmpty(activity.pwdEdit.getText().toString().trim()))
                    activity.nextButton.setEnabled(true);
                else
                    activity.nextButton.setEnabled(true);
            } else {
                // 不是借记卡，也不是贷记卡
                activity.nextButton.setEnabled(true);

            }
        } else {
            // If any of the three shared fields is blank, Next is disabled regardless of card
            // type.
            activity.nextButton.setEnabled(false);
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
