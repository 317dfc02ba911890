/*
 * Handles the order query result for the IC service screen. Error text is shown as a toast. A
 * successful reply starts a box swipe with no PIN and no confirmation, and the result comes back
 * under the activity's orderType request code.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.OrderQueryResponse;
import com.lanberix.chinaums.R;

class IcServiceUpdateCallback implements IUpdateData {
	final IcServiceActivity activity;

	IcServiceUpdateCallback(IcServiceActivity activity) {
        this.activity = activity;
    }
	
	public void handleErrorData(String err) {
		this.activity.showToast(err);
	}

	public void updateUi(Object obj) {
		String decode = IcServiceActivity.parseEncryptedJson(obj);

		OrderQueryResponse response = new OrderQueryResponse();
		response.parse(decode);
		// Only the code "0000" counts as success; a missing or empty errCode falls through to the
		// error branch.
		if ((!(TextUtils.isEmpty(response.errCode)))
				&& (response.errCode.equals("0000"))) {
			TransactionInfo i = new TransactionInfo();

			// The order id from the reply is carried to the swipe screen in the amount field.
			i.amount = response.orderId;
			i.title = this.activity.getResources().getString(R.string.rich_card_status);

			if (this.activity.orderType == 9) {
				i.title = this.activity.getResources()
						.getString(R.string.update_balance);
			}
			// The swipe result returns to onActivityResult under orderType, and request 9
			// gets the update_balance title.
			i.transactionType = this.activity.subType;
			// These flags make the swipe screen skip the PIN entry, use box mode and ask for no
			// confirmation.
			i.skipPin = true;
			i.boxSwipe = true;
			i.requireConfirm = false;

			Intent intent = new Intent(this.activity, BoxSwipeActivity.class);
			intent.putExtra("TransactionInfo", i);
			this.activity.startActivityForResult(intent,
					this.activity.orderType);
		} else {
			// When the reply has no error text, the failure is ignored without any message.
			String errInfo = response.errInfo;
			if (!(TextUtils.isEmpty(errInfo)))
				this.activity.showToast(errInfo);
		}
	}
}
