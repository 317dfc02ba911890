/*
 * Checks the payment password typed in ErpRestCardPhoneGuideActivity and, if it is exactly six
 * characters once spaces are removed, opens the phone-change confirmation screen with the hashed
 * password and the current card.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.welbera.digest.DigestUtil;

class ConfirmClickListener implements View.OnClickListener {

    final ErpRestCardPhoneGuideActivity activity;
    ConfirmClickListener(ErpRestCardPhoneGuideActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.mPassword = (activity.pwdEt.getText().toString()).replaceAll(" ", "");
        if (TextUtils.isEmpty(activity.mPassword)) {
            activity.showToast("请输入交易密码");
        } else if (activity.mPassword.length() != 6) {
            activity.showToast("密码格式错误，请输入六位数字密码");
            // A wrong-length entry is cleared so the user retypes it from scratch. An empty entry
            // only shows a toast.
            activity.pwdEt.setText("");
        } else {
            Intent intent = new Intent(activity, ErpChangePhoneConfirmActivity.class);
            intent.putExtra("fromAction", "resetPhone");
            // Only the upper-cased digest string goes into the intent, not the typed password.
            intent.putExtra("pwd", DigestUtil.hashString(activity.mPassword).toUpperCase());
            intent.putExtra("cardItem", activity.mCurrentCard);
            // Request code 2 matches REQUEST_RESET_PHONE in the guide activity, which finishes
            // when this returns RESULT_OK.
            activity.startActivityForResult(intent, 2);
        }

    }
}
