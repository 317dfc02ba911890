/*
 * Shows the user's account balance and sends taps to the recharge, transfer, cash-out and
 * transaction-detail screens. The balance is fetched again on every resume through InfoTask. Each
 * ICallBack hands the raw bytes to handleResponse together with an IUpdateData, which decrypts the
 * result, parses it and updates the UI or reports the error. A second request checks the ID-card
 * real-name status, and when it is approved, launches the business chosen by bizFlag.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.chinaums.idCardRecognition.RecognitionActivity;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.ActivityVAdealDetail;
import com.welbera.chinaums.user.request.RequestIdCardRealNameGetResult;
import com.welbera.chinaums.user.request.RequestVABalance;
import com.welbera.chinaums.user.response.ResponseIdCardRealNameGetResult;
import com.welbera.chinaums.user.response.ResponseVABalance;

/**
 * The activity is the click listener for every tappable view, and onClick tells them apart by
 * which view was clicked.
 */
public class ActivityMyBalance extends BasicActivity implements View.OnClickListener {
	TextView myBalance;

	private View rechargeContainer;
	private View transactionContainer;
	private View cashOutContainer;
	private TextView tradeDetailList;

	private ImageView ivReturn;

	/**
	 * Must run after initView, because it registers listeners on the fields that initView fills;
	 * before that they are still null.
	 */
	private void initListener() {
		rechargeContainer.setOnClickListener(this);
		transactionContainer.setOnClickListener(this);
		cashOutContainer.setOnClickListener(this);
		ivReturn.setOnClickListener(this);
		tradeDetailList.setOnClickListener(this);
	}

	private void initView() {
		rechargeContainer = findViewById(R.id.recharge_container);
		transactionContainer = findViewById(R.id.transaction_container);
		cashOutContainer = findViewById(R.id.cash_out_container);
		ivReturn = (ImageView) findViewById(R.id.icon_left_arrow);
		tradeDetailList = (TextView) findViewById(R.id.trade_detail_list);
		myBalance=(TextView) findViewById(R.id.my_balance);
	}

	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view by reference with a stored field, so a view that
		// matches no field is ignored.
		if (v == ivReturn) {
			onBackPressed();
		} else if (v == rechargeContainer) {
			ComBizAppManager.skipToBizApp(mContext, "BIZ-NATIONAL-ACCOUNT_RECHARGE");
		} else if (v == transactionContainer) {
			// Transfer and cash-out both open ActivityVATransfer only after the permission check
			// reports success; cancelling leaves the user on this screen.
			ComBizAppPermission.skipToCheckPermission(ActivityMyBalance.this, "5",
					new IBizAppPermissionCallback() {
						@Override
						public void handleSuccess() {
							startActivity(new Intent(ActivityMyBalance.this, ActivityVATransfer.class));
							Common.onEvent(mContext, "BIZ-NATIONAL-ACCOUNT_TRANSFER_launch", null);
						}

						@Override
						public void handleCancel() {

						}
					});
		} else if (v == cashOutContainer) {
			ComBizAppPermission.skipToCheckPermission(ActivityMyBalance.this, "5",
					new IBizAppPermissionCallback() {
						@Override
						public void handleSuccess() {
									// The isCashout extra set to true is all that sets cash-out
									// apart from a plain transfer, since both open the same
									// transfer screen.
									startActivity(
											new Intent(ActivityMyBalance.this, ActivityVATransfer.class).putExtra("isCashout", true));
									Common.onEvent(mContext, "BIZ-NATIONAL-ACCOUNT_WITHDRAW_launch", null);
						}

						@Override
						public void handleCancel() {

						}
					});
		} else if (v == tradeDetailList) {//交易明细列表
			startActivity(new Intent(this, ActivityVAdealDetail.class));
		}
	}

	/**
	 * Selects what isModifiedNow launches once the real-name status comes back approved: 1 is
	 * recharge, 2 is transfer and 3 is cash-out; any other value launches nothing.
	 */
	volatile int bizFlag; // 标志是跳转业务的标志

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_balance);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		 // Fetching here rather than in onCreate reads the balance again whenever the screen
		 // returns to the foreground, for example after a recharge or transfer screen closes.
		 modifyUserBalance();
	}

	private void modifyUserBalance() {
		RequestVABalance ajfactory = new RequestVABalance();
		// The request names the account by the logged-in user name and account number held in
		// UserInfo, along with a fixed account type code.
		ajfactory.userCode = UserInfo.USER_NAME;
		ajfactory.acctCode = UserInfo.ACCOUNTNO;
		ajfactory.acctType = "101";
		new InfoTask(this, true, callBackBalance, true).execute(ajfactory);
	}

	ICallBack callBackBalance = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			// handleResponse then calls update_balance with either the result or an error message.
			handleResponse(data, update_balance);
		}
	};

	IUpdateData update_balance = new IUpdateData() {
		@Override
		public void updateUi(Object result) {
			String json = parseEncryptedJson(result);
			ResponseVABalance response = new ResponseVABalance();
			response.paramJson(json);
			// Only errCode "0000" counts as success, and then the balance is formatted by
			// Common.moneyTran. Any other code, or a transport error, shows 0.00 so that no stale
			// value stays on screen.
			if (response.errCode.equals("0000")) {
				myBalance.setText(Common.moneyTran(response.acctBalance, 1));
			} else {
				myBalance.setText("0.00");
			}
		}

		@Override
		public void handleErrorData(String errorMsg) {
			showToast(errorMsg);
			myBalance.setText("0.00");
		}
	};

	// 查询身份证实名认证状态
	private void queryIdCardCertificationState(String userCode) {
		RequestIdCardRealNameGetResult ajfactory = new RequestIdCardRealNameGetResult();
		ajfactory.userCode = userCode;
		new InfoTask(ActivityMyBalance.this, true, callBackIdCardRealNameGetResult, true).execute(ajfactory);
	}

	ICallBack callBackIdCardRealNameGetResult = new ICallBack() {
		@Override
		public void handleData(byte[] data) {
			handleResponse(data, update_IdCard_RealNameGetResult);
		}
	};

	IUpdateData update_IdCard_RealNameGetResult = new IUpdateData() {
		@Override
		public void updateUi(Object result) {
			String json = parseEncryptedJson(result);
			ResponseIdCardRealNameGetResult response = new ResponseIdCardRealNameGetResult();
			response.paramJson(json);
			if (response.errCode.equals("0000")) {
				EventReporter.onEvent(ActivityMyBalance.this, "QueryIdCardCertification_success");
				new StringBuilder("身份证认证审核").append(response.auditStatus);
				// Status "1" goes on to the business selected by bizFlag, and "0" shows a pending
				// notice. Status "2" shows the failure reason and opens ID-card recognition once
				// the dialog is handled. Any other status opens recognition directly.
				if (response.auditStatus.equals("1")) {
					isModifiedNow(bizFlag);
				} else if (response.auditStatus.equals("0")) {
					Common.showHintDialog(ActivityMyBalance.this, "提示", "您的身份证认证目前处于审核状态，请耐心等待");
				} else if (response.auditStatus.equals("2")) {
					Common.showHintDialog(ActivityMyBalance.this, getResources().getString(R.string.prompt),
							"身份证认证审核未通过，失败原因：" + response.failReason, new HandleDialogData() {
								@Override
								public void handle() {
									Intent intent = new Intent(ActivityMyBalance.this, RecognitionActivity.class);
									startActivity(intent);
								}
							});
				} else {
					Intent intent = new Intent(ActivityMyBalance.this, RecognitionActivity.class);
					startActivity(intent);
				}
			} else {
				EventReporter.onEvent(ActivityMyBalance.this, "QueryIdCardCertification_failed");
				showToast("Failed:" + response.errInfo);
			}
		}

		@Override
		public void handleErrorData(String errorMsg) {
			EventReporter.onEvent(ActivityMyBalance.this, "RealNameGetResult_failed");
			showToast(errorMsg);
		}
	};

	/**
	 * Repeats the launches from onClick without the permission check; it is reached only from an
	 * approved real-name result.
	 */
	private void isModifiedNow(int bizFlag) {
		if (bizFlag == 1) {
			ComBizAppManager.skipToBizApp(mContext, "BIZ-NATIONAL-ACCOUNT_RECHARGE");
		} else if (bizFlag == 2) {
			startActivity(new Intent(ActivityMyBalance.this, ActivityVATransfer.class));
			Common.onEvent(mContext, "BIZ-NATIONAL-ACCOUNT_TRANSFER_launch", null);
		} else if (bizFlag == 3) {
			startActivity(new Intent(ActivityMyBalance.this, ActivityVATransfer.class).putExtra("isCashout", true));
			Common.onEvent(mContext, "BIZ-NATIONAL-ACCOUNT_WITHDRAW_launch", null);
		}
	}

}
