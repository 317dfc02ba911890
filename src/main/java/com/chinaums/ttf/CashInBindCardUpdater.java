/*
 * Runs on the card-list response that ActivityTtfCashIn routes here as bindCardUpdateData. It
 * writes the chosen card's bank name, code and number into the activity's fields and shows them in
 * the card views.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.IResponseTtfBindCardItem;
import com.welbera.chinaums.user.response.ResponseTtfBindCardInfo;

/**
 * Fills the cash-in card area from the bound-card list response, then queries the trading limit
 * for the bound card.
 */
final class CashInBindCardUpdater implements IUpdateData {

	final ActivityTtfCashIn activity;

	CashInBindCardUpdater(ActivityTtfCashIn activity) {
		this.activity = activity;
	}

	@Override
	public final void updateUi(Object responseObj) {

		String json = BasicActivity.parseEncryptedJson(responseObj);
		
		ResponseTtfBindCardInfo r = new ResponseTtfBindCardInfo();
		r.paramJson(json);
		
		// Only "0000" counts as success. Any other code shows errInfo when present and leaves the
		// card fields untouched.
		if (r.errCode.equals("0000")) {
			activity.bindCardItems = r.items;
			IResponseTtfBindCardItem selectedItem = null;
			// Matches on the bindcardNo intent extra, and the first card with that number wins.
			for (IResponseTtfBindCardItem item : activity.bindCardItems) {
				if(item.cardNo.equals(activity.getIntent().getStringExtra("bindcardNo"))){
					selectedItem = item;
					break;
				}
			}
			if(selectedItem != null) {
				activity.bankName = selectedItem.bankName;
				activity.bankCode = selectedItem.bankCode;
				activity.cardNo = selectedItem.cardNo;
				activity.limitView.setText("限额：" + "单笔"
						+ Common.moneyTran(selectedItem.limitAmt, 11) + "," + "单日"
						+ Common.moneyTran(selectedItem.dayLimitAmt, 11));
			} else {
				// If no listed card matches, it falls back to the bank name, code and number
				// passed in the intent, and it blanks the limit text because there are no limits
				// to show.
				activity.bankName = activity.getIntent().getStringExtra("bankname");
				activity.bankCode = activity.getIntent().getStringExtra("bankcode");
				activity.cardNo = activity.getIntent().getStringExtra("bindcardNo");
				activity.limitView.setText("");
			}
			
			// Shows whichever source was picked above.
			activity.bankNameView.setText(activity.bankName);
			activity.tailCardNoView.setText("尾号 "
					+ Common.getCardTail4Nums(activity.cardNo));
			activity.cardImage.setImageResource(Common
					.getBankImg(activity.bankName));
			
			// The trading-limit query follows only a successful card-list response.
			activity.requestTradingLimit();
		} else {
			String errInfo = r.errInfo;
			if (!TextUtils.isEmpty(errInfo)) {
				activity.showToast(errInfo);
			}
		}
	}

	@Override
	public final void handleErrorData(String error) {

		activity.showToast(error);
	}
}
