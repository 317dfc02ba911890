/*
 * Handles the decoded reply to the card-bind request. A transport error or a false result shows a
 * hint dialog whose button backs out. A true result clears the cached password, records the
 * activity's card number in the shared ParamBuilder cache and in Common.mBankDetails, and shows
 * that number in the card field.
 */
package com.chinaums.fragments;

import com.chinaums.qmf2.params.ParamBuilder;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.response.ResponseBoxAndCardBind;

import java.util.ArrayList;

final class CardBindDataCallback implements IUpdateData {
	final FragmentBoxPay owner;

	CardBindDataCallback(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleErrorData(String errorCode) {
		Common.showHintDialog(owner.getActivity(), "操作提示", errorCode,
				new BindErrorBackHandler(this));
	}

	@Override
	public final void updateUi(Object data) {
		String resulJson = BasicActivity.parseEncryptedJson(data);
		ResponseBoxAndCardBind result = UserResponseParser
				.parseBoxAndCardBind(resulJson);// 绑卡status
		if (result.result) {
			ParamBuilder cache = ParamBuilder.getInstance();
			cache.put("cardNo", owner.payActivity.mCardNo);
			cache.put("password", "");

			// The list is created here when no query reply has set it, so the add below never hits
			// null.
			if (Common.mBankDetails == null) {
				Common.mBankDetails = new ArrayList<BankDetail>();
			}
			BankDetail bankDetail = new BankDetail();
			bankDetail.bankCardNo = owner.payActivity.mCardNo;
			Common.mBankDetails.add(bankDetail);
			// Keeps the item count in step with the list after the append.
			Common.mItemCount = Common.mBankDetails.size();
			owner.cardEt.setText(owner.payActivity.mCardNo);
		} else {
			Common.showHintDialog(owner.getActivity(), "操作提示", result.RespMsg,
					new BindResultBackHandler(this));
		}

	}
}
