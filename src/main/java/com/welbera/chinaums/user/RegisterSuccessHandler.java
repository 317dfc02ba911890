/*
 * Runs when the success dialog's button is handled: it returns the registered mobile under PHONENO
 * and the password under PASSWORD with RESULT_OK, then closes the registration screen.
 */
package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.util.HandleDialogData;

	class RegisterSuccessHandler implements HandleDialogData {
		final RegisterUpdate registerUpdate;

		RegisterSuccessHandler(RegisterUpdate o) {
			registerUpdate = o;
		}

		public void handle() {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("PHONENO",
					registerUpdate.activity.mStrMobile);
			returnIntent.putExtra("PASSWORD",
					registerUpdate.activity.strPassword);

			registerUpdate.activity.setResult(Activity.RESULT_OK,
					returnIntent);
			registerUpdate.activity.finish();
		}
	}
