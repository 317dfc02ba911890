/*
 * After the permission check succeeds, validates the pay dialog's inputs before calling
 * queryCommonInfo. The verify code is checked only while its layout is visible, then the pay
 * password; each is trimmed and must be exactly six characters. Each failure shows a toast and
 * stops, and handleCancel does nothing.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import android.view.View;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

final class PayPasswordPermission implements IBizAppPermissionCallback {

    final ActivityPayDialog payDialog;

    PayPasswordPermission(ActivityPayDialog dialog) {
        payDialog = dialog;
    }

    @Override
    public final void handleSuccess() {
        // The verify code is checked only while its layout is visible. A trimmed code that TextUtils.isEmpty
        // accepts, or whose length is not 6, shows a toast and stops.
        if (payDialog.verifyCodeLayout.getVisibility() == View.VISIBLE) {
            payDialog.verifyCode = payDialog.verifyCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(payDialog.verifyCode)) {
                payDialog.showToast(R.string.mycard_input_verifycode_empty_prompt);
                return;
            } else if (payDialog.verifyCode.length() != 6) {
                payDialog.showToast(R.string.mycard_input_verifycode_formError_prompt);
                return;
            }
        }

        // The trimmed password is held only in a local. For example, " 123456 " passes and "12345"
        // gets the six-digit prompt. The length check counts characters, not digits.
        String tempPayPassword = payDialog.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(tempPayPassword)) {
            payDialog.showToast("请输入支付密码");
        } else if (tempPayPassword.length() != 6) {
            payDialog.showToast("请输入6位数支付密码");
        } else {
            payDialog.queryCommonInfo();
        }
    }

    @Override
    public void handleCancel() {
    }

}
