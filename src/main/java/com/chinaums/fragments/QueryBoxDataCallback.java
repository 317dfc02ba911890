/*
 * Takes the decoded reply to the box-and-card-bind query and stores it on the fragment as
 * responsequery. It replaces the shared Common.mBankDetails list with the reply's cards, then
 * calls checkCardBind on the fragment. A transport error is shown in a dialog.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.util.ArrayList;

final class QueryBoxDataCallback implements IUpdateData {
	final FragmentBoxPay owner;

	QueryBoxDataCallback(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleErrorData(String errorInfo) {
		owner.payActivity.showDialog(errorInfo);
	}

	@Override
	public final void updateUi(Object data) {
		String resulJson = BasicActivity.parseEncryptedJson(data);
		owner.responsequery = UserResponseParser
				.parseQueryBoxAndCardBind(resulJson);// 查询绑卡的返回结果
		// A reply with no card list still leaves an empty, non-null shared list.
		if (owner.responsequery.bankDetails == null) {
			Common.mBankDetails = new ArrayList<BankDetail>();
		} else {
			Common.mBankDetails = owner.responsequery.bankDetails;
		}
		owner.checkCardBind();
	}
}
