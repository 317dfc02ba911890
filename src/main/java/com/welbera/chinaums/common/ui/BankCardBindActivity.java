/*
 * Collects a bank card number, alias, name and ID number, checks them, and sends a box-and-card
 * bind request through CommonInfoTask. onCreate lays out the screen and initView prefills it. A
 * save click runs paramsVerify and then bindBoxAndCard. The task's bytes come back through
 * iCallBackBoxAndCardBind to handleResponse, which reports to iUpdateDataBoxAndCardBind. On
 * success a BankDetail is added to the shared Common.mBankDetails list and the page finishes with
 * RESULT_OK; otherwise the message is shown and the page goes back.
 */
package com.welbera.chinaums.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf2.params.ParamBuilder;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestBoxAndCardBind;
import com.welbera.chinaums.user.response.ResponseBoxAndCardBind;

import java.util.ArrayList;

/**
 * 功能说明：银行卡绑定页面
 */
public class BankCardBindActivity extends BasicActivity implements View.OnClickListener {

	/** 返回按钮 */
	private ImageView mBackIv;
	/** 标题 */
	private TextView mTitleTv;
	
	/**
	 * Agreement box; paramsVerify refuses to submit while it is unchecked.
	 */
	private CheckBox checkBox;
	private Button viewButton;
	
	/** 银行卡数据Edit*/
	private EditText mBankCardEdit;
	/** 银行卡别名Edit*/
	private EditText mBankCardAliasEdit;
	/** 姓名Edit*/
	private EditText mNameEdit;
	/** 身份证Edit*/
	private EditText mIDEdit;
	/** 保存绑定按钮*/
	private Button mBankCardSaveBtn;
	/** 返回按钮*/
	private Button mBackBtn;

	/** 银行卡数据*/
	private String mBankCardStr;
	/** 银行卡别名*/
	private String mBankCardAliasStr;
	/** 姓名*/
	private String mName;
	/** 身份证**/
	private String mCertID;

	/** 银行卡绑定请求数据回调*/
	public ICallBack iCallBackBoxAndCardBind = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			// Hands the raw response to handleResponse, which calls either handleErrorData or
			// updateUi on iUpdateDataBoxAndCardBind.
			handleResponse(data, iUpdateDataBoxAndCardBind);
		}
	};

	/** 银行卡绑定解析请求数据接口*/
	public IUpdateData iUpdateDataBoxAndCardBind = new IUpdateData() {

		@Override
		public void handleErrorData(String data) {
			// On an error the user only gets a hint dialog, and confirming it leaves the page
			// without retrying.
			Common.showHintDialog(BankCardBindActivity.this, "操作提示", data,
					new HandleDialogData() {

						@Override
						public void handle() {
							BankCardBindActivity.this.onBackPressed();
						}
					});
		}

		@Override
		public void updateUi(Object data) {

			ResponseBoxAndCardBind bind = UserResponseParser
					.parseBoxAndCardBind(parseEncryptedJson(data));

			if (bind.result) {

				ParamBuilder helper = ParamBuilder.getInstance();
				// Puts the card number into the shared ParamBuilder instance with an empty
				// password.
				helper.put("cardNo", mCardNo);
				helper.put("password", "");

				// The list is created on first use, and Common.mItemCount is kept equal to its
				// size. No existing entry is checked, so binding the same card twice adds a second
				// BankDetail.
				if (null == Common.mBankDetails) {
					Common.mBankDetails = new ArrayList<BankDetail>();
				}
				BankDetail bankDetail = new BankDetail();
				bankDetail.bankCardNo = mCardNo;
				Common.mBankDetails.add(bankDetail);
				Common.mItemCount = Common.mBankDetails.size();
				new AlertDialog.Builder(BankCardBindActivity.this).setTitle("操作提示")
						.setMessage(bind.RespMsg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								// The empty result intent only signals success to the calling
								// activity.
								BankCardBindActivity.this.setResult(RESULT_OK, intent);
								BankCardBindActivity.this.finish();
							}
						}).show();
				
			} else {
				Common.showHintDialog(BankCardBindActivity.this, "操作提示",
						bind.RespMsg, new HandleDialogData() {

							@Override
							public void handle() {
								BankCardBindActivity.this.onBackPressed();
							}
						});
			}
		}
	};

	/**
	 * 绑定盒子和银行卡到此账户
	 */
	private void bindBoxAndCard() {
		// Without a login no request is built and the method returns silently.
		if (!Common.checkLogin(this)) {
			return;
		}
		RequestBoxAndCardBind bind = new RequestBoxAndCardBind();
		bind.Version = "1000";
		bind.UserCode = UserInfo.USER_NAME;
		bind.BoxSid = Common.mDeviceId;
		// An empty getCardMac result means the number field was editable in initView, so the typed
		// mBankCardStr is sent; otherwise mCardNo is sent.
		bind.BankCardNo = TextUtils.isEmpty(Common.getCardMac(mCardNo)) ? mBankCardStr : mCardNo;
		bind.CustomCardAlias = mBankCardAliasStr;
		bind.TransCode = UmsConstant.FunctionTagTable.BOX_CARD_BIND.getMsgType();
		// The "trackKsn" extra decides which field carries mTrack. Without it mTrack goes to
		// Track2; with it mTrack goes to Track2DataKsn and the extra goes to TrackKsn.
		if(Common.isNullOrEmpty(getIntent().getStringExtra("trackKsn"))){
			bind.Track2 = mTrack;
		}else{
			bind.Track2DataKsn = mTrack;
			bind.TrackKsn = getIntent().getStringExtra("trackKsn");
		}
		
		// If the shown text contains '*', the value stored by initView is kept, so a text holding
		// '*' is never sent as the name or ID.
		if (!mNameEdit.getText().toString().contains("*")) {
			mName = mNameEdit.getText().toString();
		} 
		if (!mIDEdit.getText().toString().contains("*")) {
			mCertID = mIDEdit.getText().toString();
		}
		bind.IDNo = mCertID;
		bind.Name = mName;

		CommonInfoTask task = new CommonInfoTask(this, true, iCallBackBoxAndCardBind);
		task.execute(bind);
	}

	/**
	 * 参数校验
	 * @return flag true:参数校验成功
	 */
	private boolean paramsVerify() {
		// Only the first failing check is toasted. Its fields are also read into mBankCardStr and
		// mBankCardAliasStr here, so bindBoxAndCard relies on this running first. The alias may be
		// empty.
		boolean flag = false;
		mBankCardStr = mBankCardEdit.getText().toString();
		mBankCardAliasStr = mBankCardAliasEdit.getText().toString();

		if (Common.isNullOrEmpty(mBankCardStr)) {
			showToast("银行卡不能为空!");
		} else if(!checkBox.isChecked()){
			showToast("请勾选《用户协议》后再提交");
		}else if (Common.isNullOrEmpty(mNameEdit.getText().toString())) {
			showToast("姓名不能为空");
		} else {
			String IDStr = mIDEdit.getText().toString();
			if (Common.isNullOrEmpty(IDStr)) {
				showToast("身份证号不能为空");
			} else if (IDStr.length() != 18) {
				showToast("身份证位数不正确");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	public void initView() {
		mBackIv = (ImageView) findViewById(R.id.uptl_return);
		mTitleTv = (TextView) findViewById(R.id.uptl_title);

		mBankCardEdit = (EditText) findViewById(R.id.chinaums_box_cardbind_bankcard_edit);
		mBankCardAliasEdit = (EditText) findViewById(R.id.chinaums_box_cardbind_bankcard_alias_edit);
		mNameEdit = (EditText) findViewById(R.id.chinaums_box_cardbind_name_edit);
		mIDEdit = (EditText) findViewById(R.id.chinaums_box_cardbind_ID_edit);
		mBankCardSaveBtn = (Button) findViewById(R.id.chinaums_box_cardbind_savebind_btn);
		mBackBtn = (Button) findViewById(R.id.chinaums_box_cardbind_back_btn);

		mBackIv.setVisibility(View.VISIBLE);
		mTitleTv.setText("银行卡绑定");
		
		checkBox = (CheckBox) findViewById(R.id.chinaums_box_cardbind_cb);

		String cardMac = Common.getCardMac(mCardNo);
		mBankCardEdit.setText(cardMac);
		// A non-empty getCardMac result locks the number field, and bindBoxAndCard then sends
		// mCardNo instead of the text.
		if (!TextUtils.isEmpty(cardMac)) {
			mBankCardEdit.setEnabled(false);
		} else {
			mBankCardEdit.setEnabled(true);
		}
		mBankCardSaveBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mBackIv.setOnClickListener(this);
		viewButton = (Button) findViewById(R.id.chinaums_box_cardbind_reading_text_btn);
		viewButton.setOnClickListener(this);
		
		Intent i=getIntent();
		// Identity data comes from UserInfo when IDENTITYVALIDSTAT is "03" or REALNAME is set;
		// otherwise it comes from the "idNo" and "name" intent extras. A field is locked only when
		// its value is non-empty.
		if("03".equals(UserInfo.IDENTITYVALIDSTAT)||(!Common.isNullOrEmpty(UserInfo.REALNAME))){
			mName = UserInfo.REALNAME;
			mCertID = UserInfo.CERTNO;
			if (!Common.isNullOrEmpty(mName)) {
				mNameEdit.setEnabled(false);
			}else{
				mNameEdit.setEnabled(true);
			}
			if (!Common.isNullOrEmpty(mCertID)){ 
				mIDEdit.setEnabled(false);
			}else{
				mIDEdit.setEnabled(true);
			}

			mNameEdit.setText(Common.changeName(mName));
			mIDEdit.setText(Common.changeCertID(mCertID));
		}else{
			mCertID=i.getStringExtra("idNo");
			mIDEdit.setText(Common.changeCertID(mCertID));
			if(mCertID==null||mCertID.length()==0){
				mIDEdit.setEnabled(true);	
			}else{
				mIDEdit.setEnabled(false);
			}
			// In this branch the name field keeps its layout-defined enabled state.
			mName=i.getStringExtra("name");
			mNameEdit.setText(Common.changeName(mName));
		}
	}

	@Override
	public void onClick(View v) {
		
		if (v == mBackIv || v == mBackBtn) {
			onBackPressed();
		} else if (v == mBankCardSaveBtn) {
			if (paramsVerify()) {
				// Hides the soft keyboard before the task starts.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				bindBoxAndCard();
			}
		}else if(v==viewButton){
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("code", 106);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_box_cardbind);
		initView();
	}
}
