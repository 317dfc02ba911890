/*
 * A dialog action that opens RecognitionActivity, reaching the fragment through the
 * IdCardRealNameCallback that created it.
 */
package com.chinaums.fragments;

import android.content.Intent;

import com.chinaums.idCardRecognition.RecognitionActivity;
import com.welbera.chinaums.common.util.HandleDialogData;

final class StartRecognitionDialogHandler implements HandleDialogData {
	final IdCardRealNameCallback owner;

	StartRecognitionDialogHandler(IdCardRealNameCallback idCardRealNameCallback) {
		this.owner = idCardRealNameCallback;
	}

	@Override
	public final void handle() {
		Intent intent = new Intent(this.owner.fragment.getActivity(), RecognitionActivity.class);
		this.owner.fragment.startActivity(intent);
	}
}
