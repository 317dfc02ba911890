/*
 * Reacts to the server reply that precedes payment-password entry on ActivitySecondPay. On error
 * code "0000" it stores the reply's orderId as activity.requestId, builds the password dialog,
 * gathers its six digit views and shows the dialog with the formatted amount. It then attaches a
 * PasswordDigitWatcher to the secure field, and that watcher later dismisses the dialog through
 * the activity's handler once six digits are typed. Other codes toast the server's error text when
 * there is any.
 */
package com.welbera.chinaums.user;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.sa.isecurity.plugin.SAEditText;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.SimpleErrorResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanberix.chinaums.R;

class PayPasswordInputHandler implements IUpdateData {

	final ActivitySecondPay activity;

	PayPasswordInputHandler(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void updateUi(Object data) {
		String tPayResult = ActivitySecondPay.parseEncryptedJson(data);
		SimpleErrorResponse simpleErrorResponse = new SimpleErrorResponse();
		simpleErrorResponse.parseResponse(tPayResult);

		if (simpleErrorResponse.errorCode.equals("0000")) {
			// A missing orderId yields an empty string from optString, and a JSON parse failure
			// leaves requestId unchanged.
			try {
				JSONObject jsobj = new JSONObject(tPayResult);
				activity.requestId = jsobj.optString("orderId");
			} catch (JSONException e) {
			}
			// The dialog and secure field are stored on the activity, so ShowPasswordDialogAction
			// and PasswordDismissTask later reuse and dismiss these same instances.
			activity.dialog = Common.getDialog(ActivitySecondPay.mContext);
			activity.dialog.setContentView(R.layout.activity_publicpassword);
			activity.secureEdit = (SAEditText) activity.dialog
					.findViewById(R.id.edit_user_pin);

			TextView digit1 = (TextView) activity.dialog
					.findViewById(R.id.digit_1);
			TextView digit2 = (TextView) activity.dialog
					.findViewById(R.id.digit_2);
			TextView digit3 = (TextView) activity.dialog
					.findViewById(R.id.digit_3);
			TextView digit4 = (TextView) activity.dialog
					.findViewById(R.id.digit_4);
			TextView digit5 = (TextView) activity.dialog
					.findViewById(R.id.digit_5);
			TextView digit6 = (TextView) activity.dialog
					.findViewById(R.id.digit_6);

			// Order matters: the watcher maps password length n to list index n-1, so digit_1 must
			// come first.
			ArrayList<TextView> digitList = new ArrayList<>();
			digitList.add(digit1);
			digitList.add(digit2);
			digitList.add(digit3);
			digitList.add(digit4);
			digitList.add(digit5);
			digitList.add(digit6);

			String title = "请输入支付密码";
			String message = "";
			String limitLabel = "秒到金额";
			// The amount text must parse as a double here; for example, "12.5" is formatted
			// through moneyFormat and prefixed with the currency sign.
			String arrivalAmount = "￥" + activity.moneyFormat.format(Double.valueOf(activity.etAmount.getText().toString()));
			Common.showSecondPayDialog(
                    activity,
                    activity.dialog,
                    activity.secureEdit,
                    title,
                    message,
                    limitLabel,
                    arrivalAmount,
                    Gravity.BOTTOM,
                    new PayPasswordDialogCallback(
                            PayPasswordInputHandler.this));

			// The watcher reaches the activity's handler and dialog through this handler, and it
			// drives the bullets through digitList.
			activity.secureEdit.addTextChangedListener(new PasswordDigitWatcher(PayPasswordInputHandler.this, digitList));

			activity.secureEdit.requestFocus();
			activity.secureEdit.b();


		} else {
			String errorInfo = simpleErrorResponse.errorInfo;
			// An empty errorInfo leaves the failure without any message.
			if (!TextUtils.isEmpty(errorInfo))
				activity.showToast(errorInfo);
		}
	}

	@Override
	public void handleErrorData(String errorInfo) {
		activity.showToast(errorInfo);
	}
}
