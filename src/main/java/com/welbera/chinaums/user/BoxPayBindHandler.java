/*
 * Handles the server reply to a card-binding request from ActivityBoxPay. updateUi decrypts the
 * reply through ActivityBoxPay.parseEncryptedJson, parses it with ResponseParser.parseBankBind,
 * and blanks the card number and password in the shared ParamBuilder. It then branches on the
 * code: "1" stores the card count and list in Common and calls checkCardBind, and "0" asks the
 * user to bind the device. "2" and "3" show the server message, and any other code shows a generic
 * error dialog. Request errors arrive in handleErrorData and are toasted.
 */
package com.welbera.chinaums.user;

import android.app.AlertDialog;

import com.chinaums.qmf2.params.ParamBuilder;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.ResponseParser;
import com.welbera.chinaums.user.response.ResultHolder;

import java.util.ArrayList;

class BoxPayBindHandler implements IUpdateData {

	final ActivityBoxPay activity;

	BoxPayBindHandler(ActivityBoxPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorInfo) {
		activity.showToast(errorInfo);
	}

	@Override
	public void updateUi(Object data) {

		String strCardResult = ActivityBoxPay.parseEncryptedJson(data);

		ResultHolder bankResult = ResponseParser
				.parseBankBind(strCardResult);
		// clear the stored card number and password
		ParamBuilder pbuilder = ParamBuilder.getInstance();
		// These are blanked before branching, so no result code leaves them set.
		pbuilder.put("cardNo", "");
		pbuilder.put("password", "");

		// The constant comes first in each comparison, so a null code falls through to the generic
		// error dialog.
		if ("1".equals(bankResult.code)) {
			Common.mItemCount = bankResult.count;
			LogUtil.log("mItemtCount=" + Common.mItemCount);
			Common.mBankDetails = bankResult.entries;
			// A null list becomes an empty one, so Common.mBankDetails is non-null when
			// checkCardBind runs.
			if(Common.mBankDetails==null){
				Common.mBankDetails = new ArrayList<>();
			}
			activity.checkCardBind();
		} else if ("0".equals(bankResult.code)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("操作提示");
			builder.setMessage("为确保持卡人用卡安全，本设备将同您的登录账号绑定，绑定后该设备仅限您本人账号使用！");
			builder.setPositiveButton("绑定设备", new DeviceBindConfirmListener(
					BoxPayBindHandler.this, bankResult));
			builder.setNegativeButton("取消", new ExitDialogClickListener(
					BoxPayBindHandler.this));
			AlertDialog noDialog = builder.create();
			// setCancelable(false) stops the back key and outside touches from dismissing the
			// dialog; key events also reach DialogBackKeyListener.
			noDialog.setCancelable(false);
			noDialog.setOnKeyListener(new DialogBackKeyListener(
					BoxPayBindHandler.this));
			noDialog.show();

		} else if ("2".equals(bankResult.code)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(bankResult.message);
			builder.setNegativeButton("确定", null);
			AlertDialog yesDialog = builder.create();
			yesDialog.setCancelable(true);
			yesDialog.show();
		} else if ("3".equals(bankResult.code)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(bankResult.message);
			builder.setNegativeButton("确定", null);
			AlertDialog yesDialog = builder.create();
			yesDialog.setCancelable(true);
			yesDialog.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("后台返回错误！");
			builder.setNegativeButton("确定", null);
			AlertDialog yesDialog = builder.create();
			yesDialog.setCancelable(true);
			yesDialog.show();
		}
	}
}
