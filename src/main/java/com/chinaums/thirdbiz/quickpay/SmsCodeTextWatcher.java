package com.chinaums.thirdbiz.quickpay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lanberix.chinaums.R;

/**
 * 短信验证码输入监听：验证码不为空时确认按钮可点，为空时不可点；验证码内容在提交时校验。
 */
class SmsCodeTextWatcher implements TextWatcher {
    final ActivityVerifySmsCode activity;

    SmsCodeTextWatcher(ActivityVerifySmsCode verifySmsCode) {
        activity = verifySmsCode;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString().trim())) {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.button_ok_disable);
        } else {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.button_ok_default);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
