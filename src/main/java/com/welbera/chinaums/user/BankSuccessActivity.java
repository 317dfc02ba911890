package com.welbera.chinaums.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

/**
 * 信用卡还款/转账结果页。ActivitySecondPay在支付成功后启动，extras：orderId、type（金额标题）、
 * pay、receive（付款卡和收款卡；收款卡为信用卡即还款，其余为转账）、amount（以分为单位）。
 */
public class BankSuccessActivity extends BasicActivity implements View.OnClickListener {

	TextView titleText;
	TextView amountText;
	TextView payCardText;
	TextView receiveCardText;
	TextView orderIdText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		IResponseBindCardItem payAcc = (IResponseBindCardItem) intent.getSerializableExtra("pay");
		IResponseBindCardItem receiveAcc = (IResponseBindCardItem) intent.getSerializableExtra("receive");
		boolean repay = receiveAcc != null && "1".equals(receiveAcc.debitCreditFlag);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText = addText(layout, repay ? "还款成功" : "转账成功");
		amountText = addText(layout, "金额：" + Common.moneyTran(intent.getStringExtra("amount"), 1) + "元");
		payCardText = addText(layout, "付款卡：" + describe(payAcc));
		receiveCardText = addText(layout, (repay ? "还款卡：" : "收款卡：") + describe(receiveAcc));
		orderIdText = addText(layout, "订单号：" + intent.getStringExtra("orderId"));
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(this);
		layout.addView(done);
		setContentView(layout);
	}

	private TextView addText(LinearLayout layout, String text) {
		TextView view = new TextView(this);
		view.setText(text);
		layout.addView(view);
		return view;
	}

	/** 银行名称加卡号尾号 */
	static String describe(IResponseBindCardItem card) {
		if (card == null) {
			return "";
		}
		return card.bankName + "  尾号" + Common.getCardTail4Nums(card.bankCardNo);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ContentTab.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
