/*
 * Builds the bound-card list for ActivityMyCard from the decrypted reply. The parsed cards go into
 * the static ActivityMyCard.cardList and their count into Common.mItemCount. The reply's itemCount
 * chooses between the empty-state layout and the list. Each reply attaches a fresh adapter with an
 * unbind callback, and errors only show a toast.
 */
package com.lanberix.chinaums;

import android.view.View;

import com.welbera.chinaums.common.adapter.VABankListAdapter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BindCardListResponse2;

class MyCardListCallback implements IUpdateData {
	final ActivityMyCard activity;

	MyCardListCallback(ActivityMyCard activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String msg) {
		activity.showToast(msg);
	}

	@Override
	public void updateUi(Object data) {
		String returnJson = ActivityMyCard.parseEncryptedJson(data);

		BindCardListResponse2 response = new BindCardListResponse2();
		response.parseJson(returnJson);

		ActivityMyCard.cardList = response.bindCards;
		// A null card list counts as 0 items instead of failing on size().
		Common.mItemCount = ActivityMyCard.cardList == null ? 0 : ActivityMyCard.cardList.size();

		if (!Common.isNullOrEmpty(response.itemCount))
		{
			// Only the exact string "0" shows the empty layout; any other value, and a missing or
			// empty itemCount in the else branch below, shows the list and its label.
			if (response.itemCount.equals("0")) {
				activity.cardLayout.setVisibility(View.VISIBLE);
				activity.bankListView.setVisibility(View.GONE);
			} else {
				activity.cardLayout.setVisibility(View.GONE);
				activity.bankListView.setVisibility(View.VISIBLE);
				
				activity.findViewById(R.id.bank_label).setVisibility(View.VISIBLE);
			}
		} else {
			activity.cardLayout.setVisibility(View.GONE);
			activity.bankListView.setVisibility(View.VISIBLE);
			
			activity.findViewById(R.id.bank_label).setVisibility(View.VISIBLE);
		}

		activity.bankListAdapter = new VABankListAdapter(
				activity, ActivityMyCard.cardList, true);
		// The unbind callback is given this object and reaches the activity through it to start
		// unbinding the chosen card.
		activity.bankListAdapter
				.setUnbindCallback(new MyCardUnbindCallback(
						this));
		activity.bankListView.setAdapter(activity.bankListAdapter);

		activity.setListViewHeight(activity.bankListView);
	}
}
