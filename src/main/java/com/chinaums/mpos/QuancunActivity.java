/*
 * Collects an amount for an e-cash load to a designated account and places the load order.
 * QuancunAmountWatcher is attached to the amount field, and formatAmountInput drops the last typed
 * char when the field no longer matches a money pattern. Next rejects a blank or zero amount with
 * a hint. Otherwise it converts the amount through Common.moneyTran and sends a load order for
 * UserInfo.USER_NAME on InfoTask, with the reply going to QuancunResponseCallback. Results under
 * request code 3 open ElectricVoucherActivity on success or show a toast with the returned error.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.mpos.ClearEditText;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestIcServiceQuancunOrder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QuancunActivity extends BasicActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageView returnButton;
	ClearEditText amountInput;
	private Button nextButton;

	ICallBack callback = new QuancunResponseCallback(this);

	IUpdateData updateCallback = new QuancunOrderCallback(this);

	/**
	 * 构建订单。包含订单编号和金额
	 */
	final String buildOrderJson(String orderId) {
		// The amount goes through the same moneyTran conversion that onClick uses. On a
		// JSONException the trace is printed and whatever fields were already added are still
		// serialised.
		JSONObject json = new JSONObject();
		String amount = Common.moneyTran(String.valueOf(this.amountInput
				.getText()).trim(), 0);
		try {
			json.put("amount", amount);
			json.put("orderId", orderId);
			json.put("secControlInfo", "1600000000000000");
			json.put("currencyCode", "156");
			json.put("version", ConfigInfo.versionDisplay);
			json.put("msgType", "21000532");
			json.put("dataHeader", "CP01K1CP0000800_" + "1103");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return json.toString();
	}

	public static void formatAmountInput(EditText money, Editable edittext) {
		String amount = edittext.toString();
		if (!"".equals(amount.trim()) && amount.indexOf(".") == -1) {
			int len = amount.length();
		}
		// Accepts an optional minus sign, then either a single 0 or digits with no leading zero,
		// then a point with at most two decimals. Example: "12.3", "0.05" and "1." match, while
		// "012" and "1.234" do not.
		Pattern p = Pattern.compile("^(-)?(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
		Matcher m = p.matcher(money.getText().toString());
		if (!m.matches() && edittext.length() > 0) {
			// Removes just one trailing char, which assumes input grows one keystroke at the end,
			// so "1.234" becomes "1.23". The cursor is then put back at the end of the shortened
			// text.
			edittext.delete(edittext.length() - 1, edittext.length());
			int len = edittext.length();
			money.setText(edittext);
			money.setSelection(len);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On success, the transaction and its basic bundle are passed on as received, two
		// analytics events are sent, and this screen finishes so Back from the voucher does not
		// return to the amount form.
		if (requestCode == 3 && resultCode == RESULT_OK) { // 圈存支付数据返回且圈存成功
			// 圈存成功
			TransactionInfo result = new TransactionInfo();
			Bundle bundle = new Bundle();
			result = data.getParcelableExtra("TransactionInfo");
			bundle = data.getBundleExtra("TransactionInfoBasic");
			Intent intent = new Intent(this, ElectricVoucherActivity.class);

			intent.putExtra("TransactionInfo", result);
			intent.putExtra("TransactionInfoBasic", bundle);

			EventReporter.onEvent(this, "quancunRecharge_success", result.orderId, 0);
			EventReporter.onEvent(this, "quancunRecharge", result.orderId, 0);

			startActivity(intent);
			finish();
		} else if (requestCode == 3 && resultCode == BoxSwipeActivity.RESULT_ERROR_OFFLINE_PAY) { // 圈存支付数据返回且圈存失败
			// The failure bundle must be present and is expected to hold an errormsg string, which
			// is shown as given.
			Bundle resultA = data.getBundleExtra("TransactionInfoBasic");
			String error = resultA.getString("errormsg");

			showToast(error);
		} else if ((requestCode == 3 && resultCode == RESULT_CANCELED)
				|| resultCode == BoxSwipeActivity.RESULT_FAIL) {
			// Result code 1000 is handled for any request code. The data, when present, must carry a
			// "TransactionInfo" extra, and whitespace-only messages are dropped.
			if (data == null) {
				return;
			}
			TransactionInfo resultObj = data
					.getParcelableExtra("TransactionInfo");

			String message = resultObj.errorMessage;

			if (!Common.isNullOrEmpty(message)
					&& !IcServiceActivity.isBlank(message)) {
				this.showToast(message);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == returnButton) {
			this.finish();
		} else if (v == nextButton) {
			// isBlank is checked first, so parseDouble only ever sees non-blank text. Example:
			// "0.00" parses to 0 and gets the same hint as an empty field.
			if (org.apache.commons.lang3.StringUtils.isBlank(amountInput.getText()
					.toString().trim())
					|| Double.parseDouble(amountInput.getText().toString()
							.trim()) == 0) {
				Common.showHintDialog(QuancunActivity.this, "提示",
						getResources().getString(R.string.input_quancun_money));
			} else {
				// The amount is converted with moneyTran before sending, and the customer id is
				// taken from UserInfo.USER_NAME.
				String amount = Common.moneyTran(String.valueOf(amountInput.getText())
						.trim(), 0);

				RequestIcServiceQuancunOrder request = new RequestIcServiceQuancunOrder();
				request.amount = amount;
				request.customerId = UserInfo.USER_NAME;

				InfoTask task = new InfoTask(this, true, callback, true);
				task.execute(new IGetInfo[] { request });
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mpos_activity_quancun);

		titleView = (TextView) this.findViewById(R.id.uptl_title);
		titleView.setText("电子现金指定账户圈存");

		returnButton = (ImageView) this.findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);

		this.amountInput = (ClearEditText) this
				.findViewById(R.id.quancun_amount);

		this.nextButton = (Button) this.findViewById(R.id.btn_quancun_next);
		this.nextButton.setOnClickListener(this);

		// The watcher is attached only after the field has been bound, and it receives both the
		// activity and the field.
		EditText et_quancun_amount = this.amountInput;
		et_quancun_amount.addTextChangedListener(new QuancunAmountWatcher(this,
				et_quancun_amount));
	}
}
