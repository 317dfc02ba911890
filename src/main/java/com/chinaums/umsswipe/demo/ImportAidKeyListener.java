package com.chinaums.umsswipe.demo;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICC;

import android.view.View;

/**
 * Imports the IC card parameters typed in the APDU field: entries holding a CA key index (tag 9F22) go to
 * the RID queue, the others to the AID queue, and the first of each is sent.
 */
final class ImportAidKeyListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	ImportAidKeyListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.isUpdateAID = true;
		activity.isUpdateRID = true;
		activity.iAID = 0;
		activity.iRID = 0;
		activity.qAID.clear();
		activity.qRID.clear();
		for (String entry : activity.edAPDU.getText().toString().trim().split("[,;\\s]+")) {
			if (entry.length() == 0) {
				continue;
			}
			if (entry.toUpperCase().contains("9F22")) {
				activity.qRID.add(entry);
			} else {
				activity.qAID.add(entry);
			}
		}
		UMSSwipeICC reader = (UMSSwipeICC) SwipeApplication.getDriver();
		String aid = activity.qAID.poll();
		String rid = activity.qRID.poll();
		if (aid == null && rid == null) {
			activity.output.setText("没有可以更新的AID");
		}
		if (aid != null) {
			reader.updateAID(UMSSwipeBasic.Operation.ADD, aid);
		}
		if (rid != null) {
			reader.updateRID(UMSSwipeBasic.Operation.ADD, rid);
		}
	}
}
