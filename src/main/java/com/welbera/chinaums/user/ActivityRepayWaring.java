/*
 * Shows and edits the repayment-reminder settings of one bound bank card, which arrives serialized
 * in the launching intent. onCreate reads the card and then runs initViews and fillViews.
 * fillViews turns the card's fields into labels, checkbox states and the amount box. onClick opens
 * day pickers, toggles the reminder section and checks the amount before submitChanges.
 * submitChanges strips the labels back into a RepayReminderSettingRequest, copies those values
 * onto cardInfo and runs it through InfoTask. onBackPressed uses isUnchanged to compare the screen
 * with cardInfo and offers to save any differences.
 */
package com.welbera.chinaums.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.WheelPopup;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RepayReminderSettingRequest;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import java.text.DecimalFormat;
import java.util.Arrays;
import com.lanberix.chinaums.R;

/**
 * 还款提醒
 */
public class ActivityRepayWaring extends BasicActivity implements View.OnClickListener {
	private Button btnConfirm;

	private TextView tvBankName, tvCardType, tvCardTail, tvRemindDay, tvRepayDay, tvBillDay;
	private ImageView ivBankLogo;
	private CheckBox cbRemind, cbAutoRepay;
	LinearLayout layoutBillDay, layoutRepayDay, layoutRemindDay;
	EditText amountEdit;
	// 传过来的银行卡信息
	IResponseBindCardItem cardInfo;
        //是卡列表里的哪一个
	int index = 0;
	WheelPopup dayPicker;
	/**
	 * Upper bound for the amount field, checked in onClick: an entry of 50000.01 is refused with a
	 * toast, while 50000 is submitted.
	 */
	Double maxAmount = 50000D;
	/**
	 * Twenty-eight day labels, "1日" to "28日". The reminder picker gets only the first 15 of them.
	 */
	String[] days = { "1日", "2日", "3日", "4日", "5日", "6日", "7日", "8日", "9日", "10日",
			"11日", "12日", "13日", "14日", "15日", "16日", "17日", "18日", "19日",
			"20日", "21日", "22日", "23日", "24日", "25日", "26日", "27日", "28日" };
	/**
	 * Tracks whether the due-date reminder is on. It is set from the card in fillViews and flipped
	 * on each click of the reminder checkbox, and submitChanges and isUnchanged read this flag
	 * rather than the checkbox.
	 */
	private boolean  remindEnabled = false  ; 
	ICallBack callback = new RepayWaringResponseCallback(this);

	IUpdateData updateListener = new RepayWaringUpdateCallback(this);

	/**
	 * 设置所有的View上的数据
	 */
	private void fillViews() {
		// Bank names longer than four characters are cut to their first four.
		if (cardInfo.bankName.length() > 4) {
			tvBankName.setText(cardInfo.bankName.subSequence(0, 4));
		} else {
			tvBankName.setText(cardInfo.bankName);
		}
		// A debitCreditFlag of "1" means a credit card; any other value is shown as a debit card.
		if (cardInfo.debitCreditFlag.equals("1")) {
			tvCardType.setText("信用卡");
		} else {
			tvCardType.setText("借记卡");
		}
		// Checkboxes are only ever set to checked here. With a flag other than "1" they keep their
		// layout default.
		if (cardInfo.isSettleDateNotice.equals("1")) {
			cbAutoRepay.setChecked(true);
		}
		// A "1" here also sets remindEnabled and shows the remind-day row and its divider, so the
		// screen matches the flag.
		if (cardInfo.isDueDateNotice.equals("1")) {
			cbRemind.setChecked(true);
			remindEnabled = true ;
			layoutRemindDay.setVisibility(View.VISIBLE);
			findViewById(R.id.repay_line_option).setVisibility(View.VISIBLE);
		}
		// Shows the last four characters of the card number, so the number must be at least four
		// characters long.
		tvCardTail.setText("尾号" + cardInfo.bankCardNo.substring(cardInfo.bankCardNo.length() - 4));
		if (!TextUtils.isEmpty(cardInfo.dueDate)) {
			// These labels wrap the raw values in a two-character prefix and a "日" suffix, for
			// example "每月15日". submitChanges and isUnchanged rely on that shape to strip them back
			// out.
			tvRemindDay.setText("提前" + cardInfo.remindDay + "日");
			tvRepayDay.setText("每月" + cardInfo.dueDate + "日");
			tvBillDay.setText("每月" + cardInfo.settleDate + "日");
		} 
		// The amount is shown only when it is present and non-negative. It is converted with
		// moneyTran mode 1, the display direction, and formatted to two decimals.
		if (!TextUtils.isEmpty(cardInfo.invoiceAmount) && Double.valueOf(cardInfo.invoiceAmount) >= 0) {
			DecimalFormat formatter = new DecimalFormat("#####0.00"); 
			amountEdit.setText(formatter.format(Double.valueOf(Common.moneyTran(cardInfo.invoiceAmount, 1))));		
		} else {
			amountEdit.setHint("未设置");
		}
	}


	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initViews() {
		btnConfirm = (Button) findViewById(R.id.btnNext);
		((TextView) findViewById(R.id.title_bar_title)).setText("添加提醒");
		findViewById(R.id.title_bar_right).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.title_bar_right)).setOnClickListener(this);
		ivBankLogo = (ImageView) findViewById(R.id.bank_icon);
		tvBankName = (TextView) findViewById(R.id.bank_name);
		tvCardType = (TextView) findViewById(R.id.card_type);
		tvCardTail = (TextView) findViewById(R.id.bank_tail);
		
		tvRemindDay = (TextView) findViewById(R.id.remind_day);
		tvRepayDay = (TextView) findViewById(R.id.repay_day);
		tvBillDay = (TextView) findViewById(R.id.bill_day);
		amountEdit = (EditText) findViewById(R.id.amount_edittext);
		// Picks the logo from the bank name, so cardInfo must already be loaded before initViews
		// runs.
		ivBankLogo.setBackgroundResource(Common.getBankImg(cardInfo.bankName));
		layoutBillDay = (LinearLayout) findViewById(R.id.bill_day_layout);
		layoutRepayDay = (LinearLayout) findViewById(R.id.repay_day_layout);
		layoutRemindDay = (LinearLayout) findViewById(R.id.layout_remind_date);
		layoutBillDay.setOnClickListener(this);
		layoutRepayDay.setOnClickListener(this);
		layoutRemindDay.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		ivBankLogo = (ImageView) findViewById(R.id.bank_icon);
		cbRemind = (CheckBox) findViewById(R.id.remind_cb);
		cbAutoRepay = (CheckBox) findViewById(R.id.autorepay_cb);
		cbRemind.setOnClickListener(this);
		// Long-press and the custom selection callback limit copy and paste into the amount field;
		// AmountTextWatcher reacts to each edit.
		amountEdit.setLongClickable(false);
		amountEdit.setCustomSelectionActionModeCallback(new TextSelectionCallback(this));
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
	}

	/**
	 * 提交还款设置
	 */
	final void submitChanges() {
		RepayReminderSettingRequest request = new RepayReminderSettingRequest();
		request.bankName = cardInfo.bankName;
		request.cardNo = cardInfo.bankCardNo;
		request.customerId = UserInfo.USER_NAME;
		// substring(2, length - 1) drops the two-character prefix and the trailing "日", so "每月15日"
		// becomes "15".
		request.settleDate = tvBillDay.getText().toString().trim().substring(2, tvBillDay.getText().toString().trim().length() - 1);
		request.dueDate = tvRepayDay.getText().toString().trim().substring(2, tvRepayDay.getText().toString().trim().length() - 1);
		if (TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
			request.invoiceAmount ="";
		} else {
			// moneyTran mode 0 is used for values going into the request, and mode 1 for
			// values shown on screen.
			request.invoiceAmount = Common.moneyTran(amountEdit.getText().toString().trim(), 0);
		}
		if (cbAutoRepay.isChecked()) {
			request.isSettleDateNotice = "1" ;
		} else {
			request.isSettleDateNotice = "0" ;
		}
		
		if (remindEnabled) {
			request.isDueDateNotice = "1";
			request.remindDay = tvRemindDay.getText().toString().trim().substring(2, tvRemindDay.getText().toString().trim().length() - 1);
		} else {
			request.isDueDateNotice = "0";
			request.remindDay = "0";
		}
		request.remindDay = tvRemindDay.getText().toString().trim().substring(2, tvRemindDay.getText().toString().trim().length() - 1);
		request.msgType = request.getMsgType();
		request.phoneNumber = UserInfo.MOBILE;
		// The submitted values are copied into cardInfo before the task runs. After this,
		// isUnchanged compares the screen against what was just sent.
		cardInfo.dueDate = request.dueDate ;
		cardInfo.invoiceAmount = request.invoiceAmount ;
		cardInfo.isSettleDateNotice = request.isSettleDateNotice ;
		cardInfo.isDueDateNotice = request.isDueDateNotice ;
		cardInfo.remindDay = request.remindDay ;
		cardInfo.settleDate = request.settleDate ;
		// InfoTask sends the request, and its result goes to the shared callback.
		InfoTask transfer = new InfoTask(ActivityRepayWaring.this, true, callback, true);
		transfer.execute(request);
	}
	/**
	 * 数据是否未改变
	 */
	private boolean isUnchanged() {
		// The comparison uses the same label stripping and the same moneyTran mode 0 as
		// submitChanges, so an untouched screen compares equal to cardInfo.
		if(cardInfo.settleDate.equals(tvBillDay.getText().toString().trim().substring(2, tvBillDay.getText().toString().trim().length() - 1))
			&&cardInfo.dueDate.equals(tvRepayDay.getText().toString().trim().substring(2, tvRepayDay.getText().toString().trim().length() - 1))
			&&cardInfo.invoiceAmount.equals(Common.moneyTran(amountEdit.getText().toString().trim(), 0))
			&&(cbAutoRepay.isChecked()?cardInfo.isSettleDateNotice.equals("1"):cardInfo.isSettleDateNotice.equals("0"))
			&&(remindEnabled?cardInfo.isDueDateNotice.equals("1"):cardInfo.isDueDateNotice.equals("0"))
			&&cardInfo.remindDay.equals(tvRemindDay.getText().toString().trim().substring(2, tvRemindDay.getText().toString().trim().length() - 1))) {
			return true;
		} else {
			return false;
		}
	}
    /**
     * 按返回键时
     */
	@Override
	public void onBackPressed() {
		// With unsaved changes, the dialog either saves through RepayWaringConfirmHandler or
		// leaves through RepayWaringExitHandler; otherwise the activity closes normally.
		if(!isUnchanged()){
			String tip = "您有未保存的改动，是否保存？";
			Common.showHintDialog(ActivityRepayWaring.this, "提示", tip, "保存", "放弃", Gravity.CENTER, new RepayWaringConfirmHandler(this), new RepayWaringExitHandler(this));
		}else{
			super.onBackPressed();
		}
	}


	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnNext:
			// An empty amount is submitted straight away. Entries of "0." or ones starting with
			// '.' are reset to "0" and rejected. Any other entry is parsed and compared against
			// maxAmount.
			if (TextUtils.isEmpty(amountEdit.getText().toString())) {
				// 提交修改
				submitChanges();
			} else if (!amountEdit.getText().toString().trim().equals("0.") && amountEdit.getText().toString().trim().charAt(0) != '.') {
				if (Double.valueOf(amountEdit.getText().toString().trim()) > maxAmount) {
					showToast("您输入的金额大于" + maxAmount);
				} else {
					submitChanges();
				}
			} else {
				amountEdit.setText("0");
				showToast("请正确输入金额");
			}
			break;
		case R.id.title_bar_right: 
			onBackPressed();
			break;
		case R.id.layout_remind_date: // 提前提醒
			// copyOfRange(days, 0, 15) is end-exclusive, so the reminder choices run from "1日" to
			// "15日".
			dayPicker = new WheelPopup(ActivityRepayWaring.this, Arrays.copyOfRange(days, 0, 15), tvRemindDay, (ImageView) findViewById(R.id.more_arraw), "请选择提醒日");
			dayPicker.setLabel(tvRemindDay);
			// Each picker is anchored on the confirm button and writes the chosen day into the
			// label it was given.
			dayPicker.show(btnConfirm);
			break;
		case R.id.bill_day_layout: // 账单日
			dayPicker = new WheelPopup(ActivityRepayWaring.this, days, tvBillDay, (ImageView) findViewById(R.id.more_arraw), "请选择账单日");
			dayPicker.setLabel(tvBillDay);
			dayPicker.show(btnConfirm);
			break;
		case R.id.repay_day_layout: // 还款日
			dayPicker = new WheelPopup(ActivityRepayWaring.this, days, tvRepayDay, (ImageView) findViewById(R.id.more_arraw), "请选择还款日");
			dayPicker.setLabel(tvRepayDay);
			dayPicker.show(btnConfirm);
			break;
		case R.id.remind_cb: // 是否设置提醒
			// The reminder row and its divider are shown or hidden together with the flag, keeping
			// the screen consistent with what submitChanges will send.
			if (remindEnabled) {
				remindEnabled = false;
				findViewById(R.id.repay_line_option).setVisibility(View.GONE);
				layoutRemindDay.setVisibility(View.GONE);
			} else {
				remindEnabled = true;
				findViewById(R.id.repay_line_option).setVisibility(View.VISIBLE);
				layoutRemindDay.setVisibility(View.VISIBLE);
			}

			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repay_waring);
		// cardInfo has to be read before initViews and fillViews, because both use it.
		cardInfo = (IResponseBindCardItem) getIntent().getSerializableExtra("cardInfo");
		// The card's position in the list defaults to 0 when the intent carries none.
		index = getIntent().getIntExtra("index", 0);
		// initViews must run before fillViews, because fillViews writes into the views that
		// initViews finds.
		initViews();
		fillViews();
	}
}
