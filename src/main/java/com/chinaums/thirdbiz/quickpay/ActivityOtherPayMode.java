/*
 * Lets the user pick how to pay an order passed in the "data" bundle: by account balance, by card
 * or by swiped card. Rows are shown or hidden by the codes in payChoices. Account pay returns
 * payMethod "01" to the caller. Each of the other two rows maps its codes to pay types and starts
 * ActivityPay with the order as JSON. The activity stays open after it starts ActivityPay.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.activity.ActivityPay;
import com.chinaums.activity.ActivityPublicLayout;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOtherPayMode extends ActivityPublicLayout implements
		View.OnClickListener {

	private RelativeLayout accountPayLayout;
	private LinearLayout cardPayLayout, swipeCardLayout;
	private TextView orderIdText, moneyText, accountInfoText, accountPayPromptText, lessMoneyPromptText;

	private String orderId, amount;
	private Bundle dataBundle;

	private ArrayList<String> payChoices;

	/**
	 * Requires a "data" bundle holding a "payChoices" list. Without it, the reads below throw.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataBundle = getIntent().getBundleExtra("data");
		payChoices = dataBundle.getStringArrayList("payChoices");
		titleView.setText(R.string.thirdpay_select_pay_title);
		nextButton.setVisibility(View.GONE);
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_other_paymode, null);
		accountPayLayout = (RelativeLayout) view
				.findViewById(R.id.other_paymode_accountpay_layout);
		orderIdText = (TextView) view.findViewById(R.id.other_paymode_orderid_value);
		moneyText = (TextView) view.findViewById(R.id.other_paymode_money_value);
		accountInfoText = (TextView) view.findViewById(R.id.account_info_prompt);
		accountPayPromptText = (TextView) view.findViewById(R.id.other_paymode_accountpay_prompt);
		lessMoneyPromptText = (TextView) view.findViewById(R.id.other_paymode_lessmoney_prompt);
		cardPayLayout = (LinearLayout) view.findViewById(R.id.otherpaymode_cardpay_layout);
		// The card row is shown if any of "24", "24-1" or "24-2" is present. Otherwise the row and
		// its divider line above are both hidden.
		if (payChoices.contains("24") || payChoices.contains("24-1") || payChoices.contains("24-2")) {
			cardPayLayout.setVisibility(View.VISIBLE);
			((TextView) cardPayLayout.findViewById(R.id.layout_item_normal_text_left))
					.setText(R.string.activity_pay_cardnum);
		} else {
			cardPayLayout.setVisibility(View.GONE);
			view.findViewById(R.id.otherpaymode_cardpay_upline).setVisibility(
					View.GONE);
		}
		swipeCardLayout = (LinearLayout) view
				.findViewById(R.id.otherpaymode_swipecard_layout);
		// The swipe row follows the same rule with "21" or "22".
		if (payChoices.contains("21") || payChoices.contains("22")) {
			swipeCardLayout.setVisibility(View.VISIBLE);
			((TextView) swipeCardLayout.findViewById(R.id.layout_item_normal_text_left))
					.setText(R.string.thirdpay_swipecard_pay);
		} else {
			swipeCardLayout.setVisibility(View.GONE);
			view.findViewById(R.id.otherpaymode_swipecard_upline)
					.setVisibility(View.GONE);
		}
		topLayout.addView(view);
		// Listeners are set on hidden rows too, but a GONE view takes no clicks.
		accountPayLayout.setOnClickListener(this);
		cardPayLayout.setOnClickListener(this);
		swipeCardLayout.setOnClickListener(this);
		// Missing values fall back to an empty order id and an amount of "0".
		orderId = dataBundle.getString("orderId", "");
		amount = dataBundle.getString("amount", "0");
		orderIdText.setText(orderId);
		moneyText.setText(Common.moneyTran(amount, 1));
		String userAccount = Common.getUserAccount(this);
		// A phone-number account is passed through changePhoneNumber before display. Any other
		// account is shown as it is.
		accountInfoText.setText(new StringBuilder("全民付账户 ").append(
				Common.isPhoneNum(userAccount) ? Common.changePhoneNumber(userAccount) : userAccount)
				.toString());
		accountPayPromptText.setText("账户余额支付");
	}

	public void onClick(View view) {
		// The base layout handles its own views first, and the switch then handles only this
		// screen's rows.
		super.onClick(view);
		switch (view.getId()) {
		default:
			break;
		case R.id.otherpaymode_cardpay_layout:
			Intent cardPayIntent = new Intent(this, ActivityPay.class);
			boolean isThirdPay = dataBundle.getBoolean("isThirdPay", false);
			// Codes map one-to-one: payChoices ["24","24-2"] gives ["4","4-2"].
			ArrayList cardPayTypes = new ArrayList();
			if (payChoices.contains("24")) {
				cardPayTypes.add("4");
			}
			if (payChoices.contains("24-1")) {
				cardPayTypes.add("4-1");
			}
			if (payChoices.contains("24-2")) {
				cardPayTypes.add("4-2");
			}
			cardPayIntent.putExtra("choosePayType", cardPayTypes);
			cardPayIntent.putExtra("isPayCenter", true);
			cardPayIntent.putExtra("is3rdPayment", isThirdPay);
			JSONObject cardPayJson = new JSONObject();
			try {
				cardPayJson.put("webpathString", "");
				cardPayJson.put("orderId", orderId);
				cardPayJson.put("amount", amount);
				cardPayJson.put("version", ConfigInfo.getClientInfo()
						.getClientVersion());
				// The incoming bundle is reused. Its "data" key is overwritten with ["thirdPay",
				// json], and the whole bundle, payChoices and order fields included, is sent on as
				// the "data" extra.
				dataBundle.putStringArray("data",
						new String[] { "thirdPay",
								cardPayJson.toString() });
				cardPayIntent.putExtra("data", dataBundle);
				startActivity(cardPayIntent);
			} catch (JSONException e) {
				de.akquinet.android.androlog.Log
						.e(new StringBuilder("JSONException:")
								.append(e.getMessage())
								.toString());
			}
			break;
		case R.id.other_paymode_accountpay_layout:
			Intent accountPayIntent = new Intent();
			// Account pay starts no screen here; the caller receives RESULT_OK with payMethod
			// "01".
			accountPayIntent.putExtra("payMethod", "01");
			setResult(RESULT_OK, accountPayIntent);
			finish();
			break;
		case R.id.otherpaymode_swipecard_layout:
			Intent swipeCardIntent = new Intent(this, ActivityPay.class);
			// "21" maps to "0" and "22" maps to "5", so ["21","22"] gives ["0","5"].
			ArrayList swipeCardPayTypes = new ArrayList();
			if (payChoices.contains("21")) {
				swipeCardPayTypes.add("0");
			}
			if (payChoices.contains("22")) {
				swipeCardPayTypes.add("5");
			}
			swipeCardIntent.putExtra("choosePayType", swipeCardPayTypes);
			// Unlike the card branch, this one puts no is3rdPayment extra.
			swipeCardIntent.putExtra("isPayCenter", true);
			JSONObject swipeCardJson = new JSONObject();
			try {
				swipeCardJson.put("webpathString", "");
				swipeCardJson.put("orderId", orderId);
				swipeCardJson.put("amount", amount);
				swipeCardJson.put("version", ConfigInfo.getClientInfo()
						.getClientVersion());
				dataBundle.putStringArray("data",
						new String[] { "thirdPay",
								swipeCardJson.toString() });
				swipeCardIntent.putExtra("data", dataBundle);
				startActivity(swipeCardIntent);
			} catch (JSONException e) {
				de.akquinet.android.androlog.Log
						.e(new StringBuilder("JSONException:")
								.append(e.getMessage())
								.toString());
			}
		}
	}
}
