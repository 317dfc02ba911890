/*
 * Runs a payment for an order handed in by another screen as a JSON string in the "payOrder"
 * extra. onCreate parses the order and checkAndQueryOrder validates its fields and sends a
 * check-order request through a background task. startPayFlow then builds an argument array (slot
 * 0 empty, slot 1 payment parameters as JSON, slots 2 and up pay types), and navToPaymentView
 * filters the pay types and opens the payment view. Results come back through onActivityResult.
 * Each error path in finishWithError returns RESULT_OK with a "result" extra whose RespCode is
 * "2222".
 */
package com.welbera.chinaums.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.user.request.QmfCheckOrderRequest;
import com.welbera.chinaums.user.response.ExtendedResponse;

import cn.welbera.util.DialogUtil;
import cn.welbera.util.UrlUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanberix.chinaums.R;

/**
 * QMF外部订单支付 该页面主要在于生成支付订单
 * */
public class ActivityQmf3rdPayOrder extends BasicActivity {

	/** 订单信息 **/
	JSONObject orderInfo = new JSONObject();
	/** 支付结果信息，传入支付模块 **/
	ExtendedResponse payResult = new ExtendedResponse();

	/**
	 * Handed to showNewPayView in navToPaymentView.
	 */
	private Handler handler = new Qmf3rdPayOrderHandler(this);
	/** 订单检查返回回调 **/
	public Qmf3rdCheckOrderUpdate resultCallback = new Qmf3rdCheckOrderUpdate(
			this);
	/** 支付结果回调 **/
	public IUpdateData updateCallback = new Qmf3rdPayResultUpdate(this);

	/**
	 * 构造返回上一个页面的支付结果信息
	 * 
	 * @param response
	 * @param orderInfo
	 */
	final String buildPayResultJson(ExtendedResponse response,
			JSONObject orderInfo) {
		// The paying system's issuerCode becomes TransId, and issuerName becomes MerchantOrderAmt;
		// the merchant fields are copied from the incoming order.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("RespCode", response.code);
			jsonObject.put("RespDesc", response.message);
			String transactionId = response.issuerCode;
			// If issuerCode is empty, the TransId from the original order is used instead.
			if (TextUtils.isEmpty(transactionId)) {
				transactionId = JsonUtils.getStringWithoutHtml(orderInfo,
						"TransId");
			}
			jsonObject.put("TransId", transactionId);

			jsonObject.put("MerchantOrderAmt", response.issuerName);
			jsonObject.put("MerchantID",
					JsonUtils.getStringWithoutHtml(orderInfo, "MerchantID"));
			jsonObject.put("MerchantOrderID",
					JsonUtils.getStringWithoutHtml(orderInfo, "MerchantOrderID"));
			jsonObject.put("ExtraCommonParam",
					JsonUtils.getStringWithoutHtml(orderInfo,
							"ExtraCommonParam"));

		} catch (JSONException e) {
			// A JSONException is only printed, so the caller gets whatever fields were put before
			// the failure.
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	/**
	 * 检查订单
	 */
	private void checkAndQueryOrder() {
		JSONObject jsonObject = orderInfo;
		String MerSign = JsonUtils.getStringWithoutHtml(jsonObject, "MerSign");
		String ChrCode = JsonUtils.getStringWithoutHtml(jsonObject, "ChrCode");
		String TransId = JsonUtils.getStringWithoutHtml(jsonObject, "TransId");
		String merchantID = JsonUtils.getStringWithoutHtml(jsonObject,
				"MerchantID");

		// If any of the four fields is empty, the activity ends with an error and no request is
		// sent.
		if (MerSign.equals("") || ChrCode.equals("") || TransId.equals("")
				|| merchantID.equals("")) {
			finishWithError("订单信息有误");
		} else {
			// 发送请求
			QmfCheckOrderRequest request = new QmfCheckOrderRequest();
			request.chrCode = ChrCode;
			request.transCode = request.getMsgType();
			request.transId = TransId;
			request.merSign = MerSign;
			// Gives the check-order result callback the same order object that this activity
			// holds.
			resultCallback.jsonObject = jsonObject;
			CommonInfoTask task = new CommonInfoTask(ActivityQmf3rdPayOrder.this,
					true, new Qmf3rdPayCallBack(this));
			task.execute(request);
		}

	}

	/**
	 * 检查支付类型是否合法
	 * 
	 * @param payType
	 *            支付类型
	 * @return 合法返回true;不合法返回false
	 */
	private boolean isValidPayType(String payType) {
		if (payType == null) {
			return false;
		} else {
			// Matching is by substring, so "12" is accepted because it contains "1"; the "2-1" and
			// "2-2" tests can only pass when "2" already has.
			return payType.contains("0") || payType.contains("1")
					|| payType.contains("2") || payType.contains("2-1")
					|| payType.contains("2-2") || payType.contains("3")
					|| payType.contains("9") || payType.contains("10")
					|| payType.contains("11");
		}
	}

	public void startPayFlow() {

		JSONObject orderInfo = this.orderInfo;
		de.akquinet.android.androlog.Log.d("ActivityQmf3rdPayOrder",
				"UpdateDataQmfCheckOrder: call pay workflow");

		// Pay types are derived from payResult.bindTime. With three types the array has length 5,
		// and they fill slots 2 to 4.
		String[] payTypes = updatePayType(payResult.bindTime);
		for (String payType : payTypes) {
			de.akquinet.android.androlog.Log.d("ActivityQmf3rdPayOrder", "Paytype=" + payType);
		}
		int payItem = payTypes.length;
		String[] parameters = new String[payItem + 2];
		for (int i = 0; i < payTypes.length; i++) {
			parameters[i + 2] = payTypes[i];
		}

		// An empty string here is not the literal "null", so navToPaymentView URL-decodes it like
		// slot 1.
		parameters[0] = "";

		/** 构造支付参数 **/
		JSONObject params = new JSONObject();
		try {
			// 全民付支付
			params.put("dataHeader", "CP01K1CP0000800_2013");
			params.put("msgType", "201210");
			params.put("TransCode", "201210");
			// The transaction id and the amount both come from the check-order result in
			// payResult, not from orderInfo.
			params.put("TransId", payResult.issuerCode);
			params.put("orderId", payResult.issuerCode);
			params.put("AdtType", "android");
			params.put("ChrCode",
					JsonUtils.getStringWithoutHtml(orderInfo, "ChrCode"));
			params.put("MerSign",
					JsonUtils.getStringWithoutHtml(orderInfo, "MerSign"));
			params.put("amount", payResult.issuerName);
			params.put("pVer", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Slot 1 is filled even if a put above threw, so the JSON may be partial.
		parameters[1] = params.toString();
		navToPaymentView(parameters);
	}

	/**
	 * 以错误码2222结束页面，并返回订单信息
	 */
	public void finishWithError(String title) {
		Intent result = new Intent();

		JSONObject object = new JSONObject();
		try {
			JSONObject orderInfo = this.orderInfo;
			object.put("RespCode", "2222");
			object.put("RespDesc", title);
			object.put("TransId",
					JsonUtils.getStringWithoutHtml(orderInfo, "TransId"));
			// getString throws when a key is missing, and the catch skips the rest. If MerchantID
			// is absent, MerchantOrderID and ExtraCommonParam are left out, but RespCode, RespDesc
			// and TransId remain.
			object.put("MerchantID", orderInfo.getString("MerchantID"));
			object.put("MerchantOrderID",
					orderInfo.getString("MerchantOrderID"));
			object.put("ExtraCommonParam",
					orderInfo.getString("ExtraCommonParam"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		result.putExtra("result", object.toString());
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	/**
	 * 跳转银联支付
	 * 
	 * @param parameters
	 */
	public void navToPaymentView(String[] parameters) {
		// A slot holding the literal text "null" is left undecoded, but the method still
		// continues.
		if (parameters[0].equals("null") || parameters[1].equals("null")) {

		} else {
			parameters[0] = UrlUtil.decodeUrl(parameters[0]);
			parameters[1] = UrlUtil.decodeUrl(parameters[1]);
			de.akquinet.android.androlog.Log.d("ActivityQmf3rdPayOrder",
					"navToPaymentView parameters[0]" + parameters[0]);
			de.akquinet.android.androlog.Log.d("ActivityQmf3rdPayOrder",
					"navToPaymentView parameters[1]" + parameters[1]);
		}

		int length = parameters.length;
		// Length 2 means no pay-type slots were supplied.
		if (length == 2) {
			Common.showHintDialog(ActivityQmf3rdPayOrder.this, "提示",
					"支付参数出错了!");
			return;
		}

		ArrayList<String> payTypeList = new ArrayList<String>();
		// Each pay type is decoded only for the check. The bundle keeps the undecoded entries,
		// while slots 0 and 1 were already decoded in place.
		for (int i = 2; i < length; i++) {
			String str = UrlUtil.decodeUrl(parameters[i]);
			if (isValidPayType(str)) {
				payTypeList.add(str);
			}
		}
		// The list can be empty even when slots exist, if none of them passes isValidPayType.
		if (payTypeList.size() == 0) {
			Common.showHintDialog(ActivityQmf3rdPayOrder.this, "提示",
					getString(R.string.no_enabled_payType));
		} else {

			Bundle bundle = new Bundle();
			bundle.putStringArray("data", parameters);
			showNewPayView(this, null, bundle, payTypeList, handler);
		}
	}

	/**
	 * 回调处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		de.akquinet.android.androlog.Log.d("ActivityQmf3rdPayOrder", "In onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9100 carries the payment response bytes, 3000 restarts the pay flow, and
		// any other code is treated as a cancel.
		switch (requestCode) {
		// 支付结果返回
		case 9100:
			if (data != null) {
				byte[] bytesResult = data.getByteArrayExtra("response");
				// 继续处理
				handleResponse(bytesResult, updateCallback);
			} else {
				// No result data is treated as a user cancel.
				finishWithError("取消支付");
			}
			break;
		case 3000:
			this.startPayFlow();
			break;
		// 退出
		default:
			onBackPressed();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		finishWithError("取消支付");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = this.getIntent();

		/** 取得订单信息 **/
		try {
			String payOrderStr = intent.getStringExtra("payOrder");

			// A missing or empty order string ends the activity before any parsing.
			if (TextUtils.isEmpty(payOrderStr)) {
				//订单参数错误
				finishWithError("订单参数错误");
				finish();
				return;
			}
			orderInfo = new JSONObject(payOrderStr);
		} catch (JSONException e) {
			// If parsing fails, orderInfo keeps the empty object from its field initializer, and
			// validation still runs on it.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		de.akquinet.android.androlog.Log.d("ActivityQmf3rdPayOrder", "OrderInfo=" + orderInfo.toString());

		/**
		 * 校验订单
		 * */
		checkAndQueryOrder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the flag inherited from BasicActivity each time the activity resumes.
		isRunBackground = true;
	}
}
