package com.chinaums.umsswipe.demo;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICC;

import android.view.View;

/**
 * Adds the CA public keys (RID records) typed in the APDU field one at a time: the first is sent here,
 * each onReturnUpdateRIDResult sends the next.
 */
final class UpdateRidListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	UpdateRidListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.isUpdateRID = true;
		activity.iRID = 0;
		activity.qRID.clear();
		for (String entry : activity.edAPDU.getText().toString().trim().split("[,;\\s]+")) {
			if (entry.length() > 0) {
				activity.qRID.add(entry);
			}
		}
		String data = activity.qRID.poll();
		if (data == null) {
			activity.output.setText("没有可以更新RID");
		} else {
			((UMSSwipeICC) SwipeApplication.getDriver()).updateRID(UMSSwipeBasic.Operation.ADD, data);
		}
	}
}
