/*
 * Collects a recharge amount and passes it to the confirm screen. onClick runs the typed amount
 * through a chain of guards; if the amount passes, it opens ActivityVARechargeConfirm with the raw
 * text under the "amount" extra and request code 1. onActivityResult closes this screen when that
 * request comes back with RESULT_OK, which the confirm screen sets after a successful payment. The
 * query button sends a transaction query through InfoTask using the callback field.
 * formatRechargeRules turns a list of RepaymentPlan limits into numbered lines of text.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.TransQueryRequest;
import com.welbera.chinaums.user.response.LimitDetailResponse;
import com.welbera.chinaums.user.response.RepaymentPlan;

import java.util.ArrayList;

public class ActivityVARecharge extends BasicActivity implements View.OnClickListener {
	private ImageView backButton;
	private EditText amountInput;
	private Button confirmButton;
	private Button queryButton;

	private static int maxAmount = 100000000;
	Activity activity;
	LimitDetailResponse rechargeData = new LimitDetailResponse();

	// Builds a numbered description of the recharge limits; free-amount and cumulative entries are skipped
	final String formatRechargeRules(ArrayList<RepaymentPlan> rules) {
		String rulesString = "";

		if (rules == null) {
			return rulesString;
		} else {
			// An empty list returns "" just as null does, so callers never receive null.
			if (rules.size() == 0) return "";

			StringBuffer buffer = new StringBuffer();
			// count grows only for kept entries, so numbering has no gaps: for types "0", "1", "2"
			// in that order the output starts with (1) and (2), because the "1" entry is skipped.
			int count = 0;
			for (int i = 0; i < rules.size(); i++) {
				RepaymentPlan rule = rules.get(i);
				// type must be non-null for every element, because equals is called on it.
				// The same holds for cycle on the entries that are kept. An unknown period adds
				// no prefix.
				if (!rule.type.equals("1") && !rule.type.equals("4") && !rule.type.equals("5")) {
					count++;
					buffer.append("(" + count + ")");
					if (rule.cycle.equals("D")) {
						buffer.append("每日");
					} else if (rule.cycle.equals("M")) {
						buffer.append("每月");
					} else if (rule.cycle.equals("S")) {
						buffer.append("每笔");
					}
					buffer.append("充值");
					if (rule.type.equals("0")) {
						buffer.append("额度限制为");
					} else if (rule.type.equals("1")) {
						buffer.append("免费金额为");
					} else if (rule.type.equals("2")) {
						buffer.append("笔数限制为");
					} else if (rule.type.equals("3")) {
						buffer.append("余额限制为");
					} else if (rule.type.equals("4")) {
						buffer.append("累计笔数为");
					} else if (rule.type.equals("5")) {
						buffer.append("累计金额为");
					}

					// Count limits print amount as it stands followed by 笔, and money limits print
					// moneyTran(amount, 1) followed by 元. So a type "2" entry with cycle "M" and
					// amount "3" becomes "(n)每月充值笔数限制为3笔；" and a newline.
					if (rule.type.equals("2") || rule.type.equals("4")) {
						buffer.append(rule.amount + "笔；\n");
					} else if (rule.type.equals("0") || rule.type.equals("1") || rule.type.equals("3")
							|| rule.type.equals("5")) {
						buffer.append(Common.moneyTran(rule.amount, 1) + "元；\n");
					}
				}
			}

			// Each kept entry ends in "；" and a newline, so any non-empty result ends with a
			// newline.
			return buffer.toString();
		}
	}

	/**
	 * Both handlers are built with this activity. callback is the one handed to the InfoTask that
	 * requestRechargeRules starts.
	 */
	ICallBack callback = new RechargeCallback(this);
	IUpdateData updater = new RechargeQueryUpdate(this);

	void requestRechargeRules() {
		TransQueryRequest rechargeRulesRequest = new TransQueryRequest();
		rechargeRulesRequest.userCode = UserInfo.USER_NAME;
		rechargeRulesRequest.transType = "101003";
		rechargeRulesRequest.transAmt = "500";
		new InfoTask(this, true, callback, true).execute(new IGetInfo[]{rechargeRulesRequest});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_va_recharge);

		activity = this;

		TextView titleButton = (TextView) findViewById(R.id.center_text_button);
		titleButton.setText("充值");

		backButton = (ImageView) findViewById(R.id.top_left_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		amountInput = (EditText) findViewById(R.id.top_up_amount_input);

		confirmButton = (Button) findViewById(R.id.nextButton);
		confirmButton.setOnClickListener(this);

		queryButton = (Button) findViewById(R.id.recharge_query_button);
		queryButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1 :
				switch (resultCode) {
					case RESULT_OK :
						finish();
						break;
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			onBackPressed();
		} else if (v == confirmButton) {
			String typedAmount = amountInput.getText().toString();

			if (Common.isNullOrEmpty(typedAmount)) {
				showToast("请输入金额");
			} else if (!Common.isMoney(typedAmount)) {
				showToast("请输入有效金额");
			} else if (typedAmount.length() > 10) {
				showToast("您输入的金额太长，请重新输入有效金额");
			} else {
				// The limits below are checked against the value moneyTran returns in mode 0, not
				// the typed text. The confirm screen is still given the raw typed text.
				double amount = Double.parseDouble(Common.moneyTran(typedAmount, 0));
				if (amount == 0) {
					showToast("输入金额不能为0");
				} else if (amount > 500000) {
					showToast("单笔充值金额不能超过5000元，请重新输入");
				} else if (amount > maxAmount) {
					showToast("您输入的金额太大，请重新输入有效金额");
				} else {
					Intent intent = new Intent(this, ActivityVARechargeConfirm.class);
					intent.putExtra("amount", typedAmount);
					// Request code 1 matches the only case that onActivityResult acts on.
					startActivityForResult(intent, 1);
				}
			}
		} else if (v == queryButton) {
			requestRechargeRules();
		}
	}

}
