/*
 * Fills the selectors of ActivityVARealnameAuth from a supported-bank reply. Every entry becomes
 * allBanks, then entries are sorted by cardType into bankList or branchList, and both adapters get
 * their list and a change notice.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BankInfo;
import com.welbera.chinaums.user.response.SupportBankList;

class RealnameAuthCardListUpdate implements IUpdateData {
	final ActivityVARealnameAuth activity;

	RealnameAuthCardListUpdate(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		String json = ActivityVARealnameAuth.parseEncryptedJson(o);
		SupportBankList bankList = new SupportBankList();
		bankList.parseJson(json);
		activity.allBanks = bankList.supportBankDetails;
		// cardType "1" (any case) goes to bankList and "0" goes to branchList. Empty or other
		// values stay only in allBanks.
		for (BankInfo info : activity.allBanks) {
			if (!Common.isNullOrEmpty(info.cardType)) {
				if (info.cardType.equalsIgnoreCase("1")) {
					// Neither list is cleared here, so a second reply appends to what is already
					// there.
					activity.bankList.add(info);
				} else if (info.cardType.equalsIgnoreCase("0")) {
					activity.branchList.add(info);
				}
			}
		}

		activity.bankAdapter.setItems(activity.bankList);
		activity.bankAdapter.notifyDataSetChanged();

		activity.branchAdapter.setItems(activity.branchList);
		activity.branchAdapter.notifyDataSetChanged();

	}

}
