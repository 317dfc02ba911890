/*
 * Parses a JSON reply and, when errCode is "0000", writes the formatted acctBalance with a yuan
 * sign into the owner's balance view; any other code or a parse failure ends in a toast through
 * onError.
 */
package com.renritec.pospassport;

import org.json.JSONObject;

import com.renritec.common.BasicActivity;
import com.renritec.common.callback.ResponseCallback;
import com.welbera.chinaums.common.util.Common;

/** Shows the wallet balance from the balance reply (acctBalance in fen, shown in yuan). */
class BankCardCallback implements ResponseCallback {

	final POSPassport owner;

	BankCardCallback(POSPassport owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		String json = BasicActivity.parseMessage(data);
		try {
			JSONObject reply = new JSONObject(json);
			if ("0000".equals(reply.getString("errCode"))) {
				owner.tvBalance.setText(Common.moneyTran(reply.getString("acctBalance"), 1) + "元");
			} else {
				onError(reply.getString("errInfo"));
			}
		} catch (Exception e) {
			// Also reached when a required key such as errCode, acctBalance or errInfo is missing,
			// so the user then sees this fixed text.
			onError("余额查询失败");
		}
	}

	@Override
	public void onError(String message) {
		owner.showToast(message);
	}
}
