package com.chinaums.umsswipe.demo;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICC;

import android.view.View;

/**
 * Adds the AIDs typed in the APDU field (separated by commas or blanks) one at a time: the first is sent
 * here, each onReturnUpdateAIDResult sends the next.
 */
final class UpdateAidListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	UpdateAidListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.isUpdateAID = true;
		activity.iAID = 0;
		activity.qAID.clear();
		for (String entry : activity.edAPDU.getText().toString().trim().split("[,;\\s]+")) {
			if (entry.length() > 0) {
				activity.qAID.add(entry);
			}
		}
		String data = activity.qAID.poll();
		if (data == null) {
			activity.output.setText("没有可以更新的AID");
		} else {
			((UMSSwipeICC) SwipeApplication.getDriver()).updateAID(UMSSwipeBasic.Operation.ADD, data);
		}
	}
}
