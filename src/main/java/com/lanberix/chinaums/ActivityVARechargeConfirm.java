/*
 * Runs a recharge query, then an order request, then hands off to a payment view. onCreate sends
 * the query for the "amount" extra as soon as the screen is built. The pay button makes
 * submitOrder copy orderData into payRequest and send the order. launchPayView builds the pay
 * message from payRequest and cardData and opens the payment view. Its result returns through
 * onActivityResult, which reports success or failure; on success it hands RESULT_OK back to the
 * caller and closes. Neither orderData nor cardData is assigned in this class after construction,
 * and each callback is given this activity.
 */
package com.lanberix.chinaums;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.request.MessageHeader;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.VaRechargeOrderRequest;
import com.welbera.chinaums.user.request.VaRechargePayRequest2;
import com.welbera.chinaums.user.request.VaRechargeQueryRequest3;
import com.welbera.chinaums.user.response.OrderResponse;
import com.welbera.chinaums.user.response.ProcessCardResponse;
import com.welbera.chinaums.user.response.RechargeResponse;

import java.util.ArrayList;

public class ActivityVARechargeConfirm extends BasicActivity
		implements
			View.OnClickListener {
	private ImageView backButton;
	private Button payButton;

	private Context context;

	TextView amountText;
	TextView feeText;
	TextView accountText;
	RechargeResponse orderData = new RechargeResponse();
	/**
	 * Kept as a field rather than a local so that launchPayView reads the same values submitOrder
	 * sent.
	 */
	private VaRechargeOrderRequest payRequest = new VaRechargeOrderRequest();
	OrderResponse cardData = new OrderResponse();

	ICallBack rechargeCallback = new RechargeConfirmCallback(this);
	IUpdateData rechargeUpdater = new RechargeAmountUpdate(this);
	ICallBack payCallback = new RechargeOrderCallback(this);
	IUpdateData payUpdater = new RechargeSubmitUpdate(this);

	/**
	 * 充值
	 */
	private void sendRechargeRequest() {
		VaRechargeQueryRequest3 rechargeRequest = new VaRechargeQueryRequest3();
		// The extra holds the raw text typed on the input screen, converted here with moneyTran in
		// mode 0, the same conversion that screen validated against.
		rechargeRequest.amount = Common.moneyTran(getIntent().getStringExtra("amount"), 0);
		rechargeRequest.customerId = UserInfo.USER_NAME;
		rechargeRequest.mobileId = UserInfo.NICKNAME;
		new InfoTask(this, true, rechargeCallback, true).execute(new IGetInfo[]{rechargeRequest});
	}

	/**
	 * 下单
	 */
	private void submitOrder() {
		payRequest.amount = orderData.amount;
		payRequest.fee = orderData.fee;
		payRequest.recharge = orderData.recharge;
		payRequest.mobileId = UserInfo.NICKNAME;
		payRequest.customerId = UserInfo.USER_NAME;
		payRequest.transId = orderData.transId;
		payRequest.userName = orderData.userName;
		payRequest.accountNo = UserInfo.ACCOUNTNO;
		payRequest.userNickName = orderData.userNickName;
		new InfoTask(this, true, payCallback, true).execute(new IGetInfo[]{payRequest});
	}

	/**
	 * Order fields are read from payRequest, so this must run after submitOrder has filled it.
	 * orderId comes from cardData instead.
	 */
	final void launchPayView() {
		VaRechargePayRequest2 payParam = new VaRechargePayRequest2();
		payParam.orderId = cardData.orderId;
		payParam.customerId = UserInfo.USER_NAME;
		payParam.accountNo = UserInfo.ACCOUNTNO;
		payParam.currencyCode = "156";
		payParam.amount = payRequest.amount;
		payParam.fee = payRequest.fee;
		payParam.recharge = payRequest.recharge;
		payParam.transId = payRequest.transId;
		payParam.userName = payRequest.userName;
		// The pay message travels inside the cashier's request, so it carries its own header
		// naming the recharge-pay tag.
		MessageHeader header = new MessageHeader();
		header.init(payParam.getRechargePayTag());
		payParam.dataHeader = header.getShortHeader();

		// A two-element array: a fixed tag first, then the JSON of payParam including its header.
		String data[] = {"accountpay", payParam.toJsonString()};

		Bundle args = new Bundle();
		args.putStringArray("data", data);

		// These business type codes are passed to showNewPayView as they stand, next to the data
		// bundle.
		ArrayList<String> businessTypes = new ArrayList<String>();
		businessTypes.add("0");
		businessTypes.add("1-2");

		showNewPayView(this, payButton, args, businessTypes, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode is tested and requestCode is ignored, so any child that returns
		// RESULT_OK is read as a payment result. Any other result does nothing.
		switch (resultCode) {
			case RESULT_OK :
				// 银行卡扣款数据
				String resultJson = data.getStringExtra("resdata");
				ProcessCardResponse payResult = new ProcessCardResponse();
				payResult.parseJson(resultJson);
				// With no response code, the raw result JSON itself is shown as the toast.
				if (Common.isNullOrEmpty(payResult.respCode)) {
					showToast(resultJson);
					// 错误
					EventReporter.onEvent(this, "recharge_failed");

				} else if (!Common.isNullOrEmpty(payResult.respCode)
						&& payResult.respCode.equals("0000")) {
					// 交易成功
					showToast("充值成功");
					EventReporter.onEvent(this, "recharge_success");

					Intent intent = new Intent();
					// The result intent is empty. ActivityVARecharge finishes when request 1
					// returns RESULT_OK, so success closes both screens.
					setResult(RESULT_OK, intent);
					finish();
				} else {
					// 错误

					EventReporter.onEvent(this, "recharge_failed");
					// Reached for any response code other than "0000".
					showToast("刷卡充值失败!");
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == payButton) {
			// The event is logged before the order is sent, so it is counted even when the order
			// request fails.
			EventReporter.onEvent(this, "recharge");
			submitOrder();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_va_recharge_confirm);
		context = this;

		TextView titleButton = (TextView) findViewById(R.id.center_text_button);
		titleButton.setText("充值");

		backButton = (ImageView) findViewById(R.id.top_left_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		payButton = (Button) findViewById(R.id.register_next);
		payButton.setOnClickListener(this);

		amountText = (TextView) findViewById(R.id.recharge_amount_text);
		feeText = (TextView) findViewById(R.id.recharge_fee_text);
		accountText = (TextView) findViewById(R.id.recharge_account_text);

		// Runs on every creation of the activity, including recreation by the system, so the query
		// is sent again each time.
		sendRechargeRequest();
	}

}
