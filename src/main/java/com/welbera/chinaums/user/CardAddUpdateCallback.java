/*
 * Handles the reply to adding a bank card in the box-payment flow. updateUi decrypts and parses
 * the reply. On success it appends a BankDetail holding ActivityBoxPay.mCardNo to the shared
 * Common.mBankDetails list, resyncs the count and shows the number in the card input. A transport
 * error or a rejected result opens a hint dialog whose confirm action goes back.
 */
package com.welbera.chinaums.user;

import com.chinaums.qmf2.params.ParamBuilder;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseParser;
import com.welbera.chinaums.user.response.SimpleResult;

import java.util.ArrayList;

class CardAddUpdateCallback implements IUpdateData{
	final ActivityBoxPay activity;

	CardAddUpdateCallback(ActivityBoxPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		Common.showHintDialog(this.activity, "操作提示", errorMsg, new CardAddErrorDialogHandler(this));
	}

	@Override
	public void updateUi(Object response) {
		String responseJson = ActivityBoxPay.parseEncryptedJson(response);
		SimpleResult resultInfo = ResponseParser.parseResult(responseJson);

		if (resultInfo.success) {
			ParamBuilder params = ParamBuilder.getInstance();
			params.put("cardNo", ActivityBoxPay.mCardNo);
			params.put("password", "");
			// The shared list is created on demand, so the append below never runs against null.
			if (Common.mBankDetails == null) {
				Common.mBankDetails = new ArrayList();
			}

			BankDetail cardInfo = new BankDetail();
			cardInfo.bankCardNo = ActivityBoxPay.mCardNo;
			Common.mBankDetails.add(cardInfo);
			// mItemCount is kept equal to the list size after the append; e.g. two stored cards
			// plus this one gives 3.
			Common.mItemCount = Common.mBankDetails.size();
			this.activity.cardNumberInput.setText(ActivityBoxPay.mCardNo);
		} else {
			// The dialog text is the server's message from the parsed result; confirming it leaves
			// the screen.
			Common.showHintDialog(this.activity, "操作提示", resultInfo.message, new CardAddFailDialogHandler(this));
		}

	}
}
