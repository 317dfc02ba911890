package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;

import de.akquinet.android.androlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the success reply returned to the calling app from the pay result and the original order.
 */
class Qmf3rdPayResultUpdate implements IUpdateData {
	Qmf3rdPayResultUpdate(ActivityQmf3rdPayOrder activityQmf3rdPayOrder) {
		this.activity = activityQmf3rdPayOrder;
	}

	final ActivityQmf3rdPayOrder activity;

	@Override
	public void handleErrorData(String errorMsg) {
		Log.d("ActivityQmf3rdPayOrder", "iUpdateDataGetPayResult_3rd.handleErrorData():"
				+ errorMsg);
		activity.showToast(errorMsg);
		activity.finishWithError(errorMsg);
	}

	@Override
	public void updateUi(Object result) {
		String textJson = BasicActivity.parseEncryptedJson(result);

		JSONObject jsonObject = null;
		JSONObject orderObject = activity.orderInfo;
		JSONObject jsonResp = new JSONObject();
		try {
			jsonObject = new JSONObject(textJson);
			Log.d("ActivityQmf3rdPayOrder", "iUpdateDataGetPayResult_3rd():" + jsonObject);

			// RespCode is always "0000" here. A reply that is not JSON finishes the caller with an
			// error instead.
			jsonResp.put("RespCode", "0000");
			jsonResp.put("RespDesc", "支付成功");
			jsonResp.put("TransId",
					JsonUtils.getStringWithoutHtml(jsonObject, "TransId"));
			jsonResp.put("MerchantOrderAmt", Common.moneyTran(JsonUtils.getStringWithoutHtml(jsonObject, "TransAmt"), 1));
			// The merchant fields are copied from the original order, not the response. One that
			// the order lacks is left out; the payment went through all the same.
			jsonResp.putOpt("MerchantID",
					orderObject.opt("MerchantID"));
			jsonResp.putOpt("MerchantOrderID",
					orderObject.opt("MerchantOrderID"));
			jsonResp.putOpt("ExtraCommonParam",
					orderObject.opt("ExtraCommonParam"));
		} catch (JSONException e) {
			e.printStackTrace();
			activity.finishWithError(e.getMessage());
			return;
		}

		final Intent intent = new Intent();
		intent.putExtra("result", jsonResp.toString());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
