/*
 * Collects and checks bank-card identity data for recovering a payment password: onCreate builds
 * the form for a debit or credit card depending on UserInfo.DCTYPE, and the next button runs a
 * chain of checks that stops at the first failing field with a toast. Once every check passes, a
 * TimestampRequest is run through CommonInfoTask, whose result goes to the callBack helper. The
 * watcher, callback and updater helpers each receive this activity, so the package-visible fields
 * below are state they can share with it.
 */
package com.chinaums.findpaypwd;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.ui.CustomDatePicker;

import com.chinaums.activity.ActivityPublicLayout;
import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;

public class ActivityBankCardInfo extends ActivityPublicLayout implements View.OnClickListener{
	
	// 全局变量区域
	String realName;
	/**
	 * certId, cardNo and phoneNum are assigned inside the next-button check chain only after all
	 * earlier checks passed, so after a failed attempt they may still hold values from an earlier
	 * press.
	 */
	String certId; 
	String cardNo; 
	/**
	 * Read by the credit-card check; an empty or null value stops that path with a toast before
	 * the CVN2 is looked at.
	 */
	String expireDate;
	String bankCardPin;
	String phoneNum; 
	String cardCvn2; 

	// 定义布局变量
	private LinearLayout debitLayout, creditLayout, realNameLayout,certIdLayout, cardNoLayout, pwdLayout, validateLayout, cvn2Layout, phoneLayout;
	private TextView idPromptView, cardPromptView;
	private EditText realNameEdit;
	EditText certIdEdit, cardNoEdit, validateEdit, phoneEdit;
	/**
	 * Only the secure field matching the card type is looked up in onCreate; the other one stays
	 * null.
	 */
	PEEditText pwdEdit, cvn2Edit;
	
	// 定义TextWather和回调接口变量
	TextWatcher textWatcher = new BankCardTextWatcher(this);
	ICallBack callBack = new BankCardCallBack(this);
	public IUpdateData updateListener = new BankCardUpdater(this);

	// 重载父类的onCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.bankcard_info_title);
		promptView.setVisibility(View.VISIBLE);
		promptView.setText(R.string.other_verify_type);
		// 初始化内部布局
		View layout = LayoutInflater.from(this).inflate(
				R.layout.layout_bankcard_info, null);
		// Both card-type sections come from one inflated layout; the DCTYPE branch below shows one
		// and hides the other.
		debitLayout = (LinearLayout)layout.findViewById(R.id.bandcard_info_debit_layout);
		creditLayout = (LinearLayout)layout.findViewById(R.id.bandcard_info_credit_layout);
		realNameLayout = (LinearLayout)layout.findViewById(R.id.bandcard_info_realname);
		TextView nameView = (TextView)realNameLayout.findViewById(R.id.layout_item_edit_left);
		nameView.setText(R.string.mycard_input_cardinfo_username_prompt);
		realNameEdit = (EditText)realNameLayout.findViewById(R.id.layout_item_edit_middle);
		// A known real name is shown read-only and gets no watcher; otherwise the user types it
		// and its changes are watched.
		if(!TextUtils.isEmpty(UserInfo.REALNAME)) {
			realNameEdit.setEnabled(false);
			realNameEdit.setText(UserInfo.REALNAME);
		}else{
			realNameEdit.addTextChangedListener(textWatcher);
		}
		certIdLayout = (LinearLayout)layout.findViewById(R.id.bandcard_info_id);
		TextView idTextView = (TextView)certIdLayout.findViewById(R.id.layout_item_edit_left);
		idTextView.setText(R.string.bankcard_info_id_num_prompt);
		certIdEdit = (EditText)certIdLayout.findViewById(R.id.layout_item_edit_middle);
		certIdEdit.setHint(R.string.realName_mycard_input_cardinfo_certidnum_prompt);
		certIdEdit.addTextChangedListener(textWatcher);
		cardNoLayout = (LinearLayout)layout.findViewById(R.id.bandcard_info_cardno);
		TextView cardNoTextView = (TextView)cardNoLayout.findViewById(R.id.layout_item_edit_left);
		cardNoTextView.setText(R.string.bankcard_info_cardno_prompt);
		cardNoEdit = (EditText)cardNoLayout.findViewById(R.id.layout_item_edit_middle);
		cardNoEdit.setHint(R.string.bankcard_info_cardno_hint);
		// The card number is later checked to be 14 to 19 characters long.
		cardNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNoEdit.addTextChangedListener(textWatcher);
		// DCTYPE "0" selects the debit form with a PIN field and "1" the credit form with expiry
		// date and CVN2; any other value leaves both sections as the layout defines them and wires
		// neither secure field. DCTYPE must be non-null here or equals throws.
		if(UserInfo.DCTYPE.equals("0")) {
			debitLayout.setVisibility(View.VISIBLE);
			creditLayout.setVisibility(View.GONE);
			pwdLayout = (LinearLayout)layout.findViewById(R.id.bandcard_info_pwd);
			TextView pwdTextView = (TextView)pwdLayout.findViewById(R.id.layout_item_pwd_left);
			pwdTextView.setText(R.string.bankcard_info_cardpwd_hint);
			pwdEdit = (PEEditText)pwdLayout.findViewById(R.id.layout_item_pwd_middle);
			pwdEdit.setHint(R.string.bankcard_info_cardpwd_hint);
			pwdEdit.addTextChangedListener(textWatcher);
		} else if(UserInfo.DCTYPE.equals("1")) {
			creditLayout.setVisibility(View.VISIBLE);
			debitLayout.setVisibility(View.GONE);
			validateLayout = (LinearLayout)layout.findViewById(R.id.bandcard_info_validate);
			// Clicks on the expiry row open the date picker handled in onClick, since the edit
			// inside the row is disabled for typing.
			validateLayout.setOnClickListener(this);
			TextView validateView = (TextView)validateLayout.findViewById(R.id.layout_item_edit_left);
			validateView.setText(R.string.mycard_input_cardinfo_validatetime_prompt);
			validateEdit = (EditText)validateLayout.findViewById(R.id.layout_item_edit_middle);
			validateEdit.setHint(R.string.mycard_input_cardinfo_validatetime_hint);
			validateEdit.setEnabled(false);
			validateEdit.addTextChangedListener(textWatcher);
			cvn2Layout = (LinearLayout)layout.findViewById(R.id.bandcard_info_cvn2);
			TextView cvn = (TextView)cvn2Layout.findViewById(R.id.layout_item_pwd_left);
			cvn.setText(R.string.mycard_input_cardinfo_cardcvn2_prompt);
			cvn2Edit = (PEEditText)cvn2Layout.findViewById(R.id.layout_item_pwd_middle);
			cvn2Edit.setHint(R.string.bankcard_info_credit_hint);
			cvn2Edit.addTextChangedListener(textWatcher);
		}
		phoneLayout = (LinearLayout)layout.findViewById(R.id.bandcard_info_phonenum);
		TextView phoneTextView = (TextView)phoneLayout.findViewById(R.id.layout_item_edit_left);
		phoneTextView.setText(R.string.mycard_input_cardinfo_phonenum_prompt);
		phoneEdit = (EditText)phoneLayout.findViewById(R.id.layout_item_edit_middle);
		phoneEdit.setHint(R.string.bankcard_info_phonenum_hint);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEdit.addTextChangedListener(textWatcher);
		idPromptView = (TextView)layout.findViewById(R.id.bandcard_info_id_prompt);
		cardPromptView = (TextView)layout.findViewById(R.id.bandcard_info_card_prompt);
		// The inflated form goes into the base layout's topLayout container before listeners and
		// texts are set.
		topLayout.addView(layout); 
		// 设置监听器
		promptView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// 设置布局常量
		idPromptView.setText(R.string.bankcard_info_id_prompt);
		// The prompt places the value Common.getCardTail4Nums returns for UserInfo.CARDNO between
		// two resource strings.
		cardPromptView.setText(this.getResources().getString(
				R.string.bankcard_info_card_prompt_front)
				+ Common.getCardTail4Nums(UserInfo.CARDNO)
				+ this.getResources().getString(
						R.string.bankcard_info_card_prompt_after));
		// 配置EditText
		SecureEditTextHelper.configureEditText(true, ActivityBankCardInfo.class.getSimpleName() + "password", pwdEdit, ConstantDefine.VA_CER, 9, false);
		SecureEditTextHelper.configureEditText(false, ActivityBankCardInfo.class.getSimpleName() + "cvn2", cvn2Edit, ConstantDefine.VA_CER, 7, false);
	}
	
	@Override
	protected void onDestroy() {
		// Secure fields are reset before the base class tears the activity down.
		SecureEditTextHelper.resetEditText(cvn2Edit);
		SecureEditTextHelper.resetEditText(pwdEdit);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// The base layout sees every click before the id switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.public_layout_btn_next:
			boolean goOn = true;
			// Inputs are trimmed and checked in a fixed order; each failure sets goOn false and
			// shows one toast, so only the first problem is reported.
			realName = realNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(realName)) {
				goOn = false;
				showToast(R.string.realName_mycard_input_cardinfo_username_hint);
			}else{
				certId = certIdEdit.getText().toString().trim();
				if (TextUtils.isEmpty(certId)) { // 身份证号没填的情况
					goOn = false;
					showToast(R.string.realName_mycard_input_cardinfo_certid_hint);
				} else if (Common.veryfyCerID(certId).length() != 0) { // 身份证号填写错误的情况
					goOn = false;
					showToast(R.string.bankcard_info_idnum_error_prompt);
				} else { // 身份证格式无误的情况
					cardNo = cardNoEdit.getText().toString().trim();
					if (TextUtils.isEmpty(cardNo)) { // 银行卡号没输入的情况
						goOn = false;
						showToast(R.string.mycard_add_cardnum_input_prompt);
					} else if ((cardNo.length() < 14)|| (cardNo.length() > 19)) { // 银行卡号的长度不符的情况
						goOn = false;
						showToast(R.string.bankcard_info_cardno_wrong_prompt);
					} else {
						// Only "0" takes the debit path here; every other DCTYPE, unknown values
						// included, is validated as a credit card.
						if (UserInfo.DCTYPE.equals("0")) { // 借记卡的情况
							String pwd = pwdEdit.getText().toString().trim();
							if (TextUtils.isEmpty(pwd)) { // 密码空的情况
								goOn = false;
								showToast(R.string.mycard_input_cardinfo_cardpwd_hint);
							} else if (pwdEdit.getText().toString().trim().length() != 6) { // 密码长度不为6的情况
								goOn = false;
								showToast(R.string.mycard_input_cardinfo_cardpwd_error_prompt);
							} else { // 借记卡密码一切正常
								goOn = true;
							}
						} else { // 信用卡的情况
							// 信用卡的有效期还没完成
							if (TextUtils.isEmpty(expireDate)) {
								showToast("请输入信用卡有效日期");
								goOn = false;
							} else {
								// 先判定信用卡验证码
								String cvn2 = cvn2Edit.getText().toString().trim();
								if (TextUtils.isEmpty(cvn2)) {
									goOn = false;
									showToast(R.string.bankcard_info_cvn2_empty_prompt);
								} else if (cvn2Edit.getText().toString().trim() .length() != 3) {
									goOn = false;
									showToast(R.string.bankcard_info_cvn2_length_error_prompt);
								}
							}
						}
						// 信用卡或者借记卡已经通过了
						if (goOn) {
							phoneNum = phoneEdit.getText().toString().trim();
							// 判断手机号码是否为空及格式是否正确
							if(TextUtils.isEmpty(phoneNum)) {
								goOn = false;
								showToast(R.string.mycard_input_cardinfo_phonenum_hint);
							} else if(!Common.isPhoneNum(phoneNum)) { 
								goOn = false;
								showToast(R.string.bankcard_info_cardphonenum_error_prompt);
							}
						}
					}
				}
			}
			// 判断是否进行下一步操作
			if (goOn) {
				// All checks passed: a timestamp request is sent through CommonInfoTask, and its
				// outcome is delivered to callBack rather than handled here.
				TimestampRequest request = new TimestampRequest();
				CommonInfoTask task = new CommonInfoTask(ActivityBankCardInfo.this, false, true, callBack);
				task.execute(request);
			}
			break;
		case R.id.othertype_prompt: // 返回上一级界面
			Intent intent = new Intent(this, ActivityHomeFindPayPwd.class);
			// FLAG_ACTIVITY_CLEAR_TOP returns to an existing home instance in the task by closing
			// the activities above it; this screen then finishes itself as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent); 
			this.finish();
			break;
		case R.id.bandcard_info_validate:  //点击信用卡有效期触发
			// The picker hides its day column; the confirm button hands the picker to
			// DatePickerClickListener, and cancel just closes the dialog.
			CustomDatePicker c = new CustomDatePicker(ActivityBankCardInfo.this);
			c.setDayVisible(false);
			AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityBankCardInfo.this)
			.setTitle(this.getResources().getString(R.string.bankcard_info_validtime_empty_prompt))
			.setView(c)
			.setCancelable(true)
			.setPositiveButton(this.getResources().getString(R.string.confirm), new DatePickerClickListener(this, c))
			.setNegativeButton(this.getResources().getString(R.string.cancel), null);
			dialog.show();
		}
	}
}
