/*
 * Second-button action of PayResultHandler's hint dialog for the "499_5001" error: it starts
 * ActivityHomeFindPayPwd from the owning ActivitySecondPay.
 */
package com.welbera.chinaums.user;

import android.content.Intent;

import com.chinaums.findpaypwd.ActivityHomeFindPayPwd;
import com.welbera.chinaums.common.util.HandleDialogData;

class FindPayPasswordAction implements HandleDialogData {

	final PayResultHandler owner;

	FindPayPasswordAction(PayResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
        Intent intent = new Intent(owner.activity, ActivityHomeFindPayPwd.class);
		owner.activity.startActivity(intent);
	}
}
