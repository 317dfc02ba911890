/*
 * Dialog button listener that dials the stored number directly with ACTION_CALL when clicked. The
 * which argument is not checked, so any button it is attached to places the call.
 */
package com.unionpay.mysends.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallListener implements DialogInterface.OnClickListener {

	final String phone;
	final Context context;

	CallListener(String number, Context context) {
		phone = number;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
		context.startActivity(phoneIntent);
	}
}
