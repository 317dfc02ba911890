/*
 * Opens RecognitionActivity when handle is called. The page serves both as the Intent's context
 * and as the activity that starts it.
 */
package com.lanberix.chinaums;

import android.content.Intent;

import com.chinaums.idCardRecognition.RecognitionActivity;
import com.welbera.chinaums.common.util.HandleDialogData;

class AccountInfoRecognitionLauncher implements HandleDialogData {

	final AccountInfoPage page;

	AccountInfoRecognitionLauncher(AccountInfoPage page) {
		this.page = page;
	}

	@Override
	public void handle() {
		Intent intent = new Intent(page, RecognitionActivity.class);
		page.startActivity(intent);
	}
}
