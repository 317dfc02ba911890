/*
 * Re-enter action after a failed payment: it reopens the activity's existing password dialog and
 * secure field through Common.showSecondPayDialog with the current amount, then focuses the field.
 */
package com.welbera.chinaums.user;

import android.view.Gravity;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class ShowPasswordDialogAction implements HandleDialogData {
	final PayResultHandler owner;

	ShowPasswordDialogAction(PayResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		String title = "请输入支付密码";
		String message = "";
		String limitLabel = "秒到金额";
		// etAmount must still hold a number. The dialog and secureEdit reused here were created by
		// PayPasswordInputHandler.
		String arrivalAmount = "￥" + owner.activity.moneyFormat.format(Double.valueOf(owner.activity.etAmount.getText().toString()));

		Common.showSecondPayDialog(
					owner.activity,
					owner.activity.dialog,
					owner.activity.secureEdit,
					title,
					message,
					limitLabel,
					arrivalAmount,
					Gravity.BOTTOM,
					new PasswordInputDismissCallback(ShowPasswordDialogAction.this));

		owner.activity.secureEdit.b();
		owner.activity.secureEdit.requestFocus();
	}
}
