/*
 * Handles the set-card reply for FragmentCardPay. An error shows a toast through the host
 * activity. Success only decodes the encrypted JSON and logs it, leaving the fragment's state
 * unchanged.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

/**
 * 设置银行卡信息回调
 */
class SetCardInfoCallback implements IUpdateData {
	final FragmentCardPay fragment;

	SetCardInfoCallback(FragmentCardPay fragment){
		this.fragment = fragment;
	}
	@Override
	public void handleErrorData(String errorText) {
		LogUtil.log("In IUpdateData SetCardInfo handleErrorData()");
		fragment.payActivity.showToast(errorText);

	}
	@Override
	public void updateUi(Object object) {
		LogUtil.log("In IUpdateData SetCardInfo updateUi()");
		String textJson = BasicActivity.parseEncryptedJson(object);
		Log.d("FragmentCardPay","IUpdateData historyDataSet updateUi,textJson:"+textJson);
		

	}
}
