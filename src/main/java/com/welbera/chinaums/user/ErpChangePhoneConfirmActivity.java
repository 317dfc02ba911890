/*
 * Confirms a new phone number for a bound card, either changing it with an SMS code or resetting
 * it with a password, and then unbinds that card. The launching intent supplies the card and the
 * mode. The confirm button checks the two typed numbers and sends one of two requests through
 * InfoTask. Each ICallBack hands the raw bytes to handleResponse with a matching IUpdateData. On
 * success the unbind request follows, the card is deleted from the local database and the card
 * manager page opens; tryUnBindCount and requestDialog are shared across these callbacks.
 */
package com.welbera.chinaums.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.model.BindedERPCard;
import com.welbera.chinaums.user.model.ERPBindResponse;
import com.welbera.chinaums.user.request.RequestERPCardChangePhone;
import com.welbera.chinaums.user.request.RequestERPCardResetPhone;
import com.welbera.chinaums.user.request.RequestERPUnBind;

import cn.welbera.util.DialogUtil;

import org.json.JSONObject;

/**
 * This activity joins the status of confirming change card phone and
 * confirming reset card phone.
 *
 */
public class ErpChangePhoneConfirmActivity extends BasicActivity {

	private Button confirmBtn;
	private ImageView ivBack;
	private TextView tvTitle;
	
	/**
	 * Set only in reset mode, from the "pwd" extra, and sent as the reset request's pwd.
	 */
	private String mPassword;
	private BindedERPCard mCurrentCard;
	String mCardNum;
	String mNewCardPhone;
	/**
	 * Set only in change mode, from the "smsCode" extra, and sent as the change request's
	 * authCode.
	 */
	private String mSmsCode;
	String fromAction;
	/**
	 * mCardPhone is the card's current number, which only the change request sends.
	 */
	private String mCardPhone, mBankCode;
	/**
	 * Created just before the first unbind request and dismissed in iUnBindCard after each unbind
	 * response.
	 */
	ProgressDialog requestDialog;
	/** 解绑失败后，最多在此尝试解绑三次 */
	int tryUnBindCount;

	ICallBack changePhoneCb = new ICallBack() {

		@Override
		public void handleData(byte[] response) {
			handleResponse(response, changePhoneResult);
		}

	};

	EditText newCardPhoneEt;
	EditText confirmCardPhoneEt;
	/**
	 * The change succeeds only when errCode is "0000". RESULT_OK is set before unbinding, so the
	 * caller sees success even if the unbind later fails. Any other code shows errInfo and closes
	 * the screen.
	 */
	IUpdateData changePhoneResult = new IUpdateData() {

		@Override
		public void updateUi(Object response) {
			String data = parseEncryptedJson(response);
			// If the JSON cannot be parsed, the exception is only printed and the screen stays
			// open with no toast.
			try {
				JSONObject jObj = new JSONObject(data);
				String result = JsonHelper.getHtmlText(jObj, "errCode");
				if (result.equals("0000")) {
					showToast("更改手机号成功");
					setResult(RESULT_OK);
					// The count becomes 1 here, which counts the first unbind attempt toward the
					// limit.
					tryUnBindCount++;
					new StringBuilder("tryUnBindCount**").append(tryUnBindCount);
					requestDialog = DialogUtil.createProgressDialog(
							ErpChangePhoneConfirmActivity.this, "网络通信中...", false);
					requestDialog.show();
					unbindCard();
				} else {
					showToast("更改手机号失败," + JsonHelper.getHtmlText(jObj, "errInfo"));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleErrorData(String data) {
			showToast("更改手机号失败," + data);
			finish();
		}

	};

	ICallBack resetPhoneCb = new ICallBack() {

		@Override
		public void handleData(byte[] response) {
			handleResponse(response, resetPhoneResult);
		}

	};

	/**
	 * Same flow as changePhoneResult, but this response carries respCode and respDesc instead of
	 * errCode and errInfo.
	 */
	IUpdateData resetPhoneResult = new IUpdateData() {

		@Override
		public void updateUi(Object response) {
			String data = parseEncryptedJson(response);
			try {
				JSONObject jObj = new JSONObject(data);
				String result = JsonHelper.getHtmlText(jObj, "respCode");
				if (result.equals("0000")) {
					setResult(RESULT_OK);
					showToast("重置手机号成功");

					tryUnBindCount ++;
					requestDialog = DialogUtil.createProgressDialog(
							ErpChangePhoneConfirmActivity.this, "网络通信中...", false);
					requestDialog.show();
					unbindCard();
				} else {
					showToast("重置手机号失败," + JsonHelper.getHtmlText(jObj, "respDesc"));
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleErrorData(String data) {
			showToast("重置手机号失败," + data);
			finish();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erp_cardphone_change_confirm);
		initView();
		initData();
	}

	private void initData() {
		// The intent must carry "cardItem", because the field reads below dereference it.
		mCurrentCard = (BindedERPCard) getIntent().getSerializableExtra("cardItem");
		fromAction = getIntent().getStringExtra("fromAction");
		mCardNum = mCurrentCard.bankCardNo;
		mBankCode = mCurrentCard.bankCode;
		mCardPhone = mCurrentCard.cardPhone;
		
		// Any fromAction other than "resetPhone", null included, selects change mode.
		if("resetPhone".equals(fromAction)){
			mPassword = getIntent().getStringExtra("pwd");
			tvTitle.setText("手机号重置");
			
		}else{
			mSmsCode = getIntent().getStringExtra("smsCode");
			tvTitle.setText("手机号变更");
		}
		
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Spaces are stripped, so "138 0013 8000" becomes 11 characters and passes. Only
				// the length is checked, not whether the characters are digits.
				mNewCardPhone = newCardPhoneEt.getText().toString().replaceAll(" ", "");
				String newCardPhoneConfirm = confirmCardPhoneEt.getText().toString().replaceAll(" ", "");
				if(TextUtils.isEmpty(mNewCardPhone)){
					showToast("请输入新手机号");
					
				} else if(TextUtils.isEmpty(newCardPhoneConfirm)){
					showToast("请输入确认手机号");
					
				} else if(mNewCardPhone.length() != 11 || newCardPhoneConfirm.length() != 11){
					showToast("手机号码格式错误，请输入正确手机号");
					
				} else if (!mNewCardPhone.equals(newCardPhoneConfirm)) {
					showToast("两次输入的手机号码不一致，请检查");
					
				} else {
					// The mode is read again from fromAction when the button is clicked.
					if("resetPhone".equals(fromAction)){
						sendResetCardPhoneRequest();
						
					} else {
						sendChangeCardPhoneRequest();
					}
				}
			}
		});
	}
	
	/**
	 * Sends the bank code and card number. The reply goes to iUnBindCard and then to unBindCard,
	 * which may call this method again to retry.
	 */
	final void unbindCard() {
		RequestERPUnBind unbindReq = new RequestERPUnBind();
		unbindReq.bankCode = mBankCode;
		unbindReq.bankCardNo = mCardNum;
		InfoTask infoTask = new InfoTask(this, true, iUnBindCard, true);
		infoTask.execute(unbindReq);
	}

	IUpdateData unBindCard = new IUpdateData() {

		@Override
		public void updateUi(Object response) {
			// A null response is ignored, with no retry and no navigation.
			if (response != null) {
				try {
					String data = parseEncryptedJson(response);
					ERPBindResponse bindResp = UserResponseParser.parseErpBindResponse(data);
					if (bindResp!= null && bindResp.errCode.equals("0000")) {
						showToast("解绑成功！");
						// 解绑成功后移除银行卡在本地的列
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The delete runs on its own thread, and skipNextPage below does
								// not wait for it to finish.
								DatabaseUtil.deleteBindedCard(
										ErpChangePhoneConfirmActivity.this, mCardNum);
							}

						}).start();
						skipNextPage();
					} else {
						// 解绑失败则重试，次数用尽后抛出提示信息
						if (tryUnBindCount < 3) {
							// Worked trace: the count is 1 after the first attempt, and failures
							// raise it to 2 and then 3, each followed by a retry. A failure at 3
							// gives up, so there are at most three attempts.
							tryUnBindCount++;
							new StringBuilder("tryUnBindCount**").append(tryUnBindCount);
							unbindCard();

						} else {
							showToast("解绑失败!");
							EventReporter.onEvent(
									ErpChangePhoneConfirmActivity.this,
									"ERPBindCard_failed");
							skipNextPage();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void handleErrorData(String data) {
			// Transport errors use the same limit, but giving up here shows no toast and reports
			// no event.
			if (tryUnBindCount < 3) {
				tryUnBindCount++;
				new StringBuilder("tryUnBindCount**").append(tryUnBindCount);
				unbindCard();
			} else {
				skipNextPage();
			}
		}
	};

	/**
	 * The extras tell the card manager that the phone changed and which tab to show. With
	 * FLAG_ACTIVITY_CLEAR_TOP, activities above an existing instance of the target are cleared;
	 * this method does not call finish itself.
	 */
	final void skipNextPage() {
		Intent intent = new Intent(ErpChangePhoneConfirmActivity.this,
				YuanqukaManagerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("cardPhoneChanged", true);
		intent.putExtra("targetTag", "manageCards");
		startActivity(intent);
	}

	ICallBack iUnBindCard = new ICallBack() {

		@Override
		public void handleData(byte[] response) {
			handleResponse(response, unBindCard);
			// Runs for every unbind response, retries included.
			requestDialog.dismiss();
		}

	};

	/**
	 * Sends both the old and new numbers together with the SMS code; the name comes from
	 * UserInfo.REALNAME.
	 */
	final void sendChangeCardPhoneRequest() {
		RequestERPCardChangePhone changePhoneReq = new RequestERPCardChangePhone();
		changePhoneReq.bankCode = mBankCode;
		changePhoneReq.cardNo = mCardNum;
		changePhoneReq.cardPhone = mCardPhone;
		changePhoneReq.nCardPhone = mNewCardPhone;
		changePhoneReq.name = UserInfo.REALNAME;
		changePhoneReq.authCode = mSmsCode;
		InfoTask infoTask = new InfoTask(this, true, changePhoneCb, true);
		infoTask.execute(changePhoneReq);
	}

	/**
	 * The reset request sends only the new number, as cardPhone, and authorises it with the
	 * password instead of an SMS code.
	 */
	final void sendResetCardPhoneRequest() {
		RequestERPCardResetPhone resetPhoneReq = new RequestERPCardResetPhone();
		resetPhoneReq.MCCode = mBankCode;
		resetPhoneReq.cardNo = mCardNum;
		resetPhoneReq.cardPhone = mNewCardPhone;
		resetPhoneReq.name = UserInfo.REALNAME;
		resetPhoneReq.pwd = mPassword;

		InfoTask infoTask = new InfoTask(this, true, resetPhoneCb, true);
		infoTask.execute(resetPhoneReq);
	}
	
	/**
	 * Must run before initData, which sets the title and listeners on these views.
	 */
	private void initView() {
		newCardPhoneEt = (EditText) findViewById(R.id.new_card_phone);
		confirmCardPhoneEt = (EditText) findViewById(R.id.confirm_card_phone);
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivBack = (ImageView) findViewById(R.id.icon_left_arrow);
	}
}
