/*
 * Changes the six-digit transaction password of the bound card passed in as the "cardItem" extra.
 * On confirm the three entries are stripped of spaces and checked, and the old and new passwords
 * are hashed with DigestUtil and upper-cased. They are then sent with the card's number, bank
 * code, phone and the user's real name through InfoTask. The reply goes through changePwdCb to
 * changePwdResult, which closes the screen on respCode "0000" and otherwise shows the server's
 * respDesc.
 */
package com.welbera.chinaums.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.model.BindedERPCard;
import com.welbera.chinaums.user.request.RequestERPCardChangePassword;
import cn.welbera.digest.DigestUtil;

import org.json.JSONObject;

public class ErpChangePasswordActivity extends BasicActivity implements
		View.OnClickListener {
	private EditText oldPwdEt, newPwdEt, confirmPwdEt;
	private ImageView ivBack;
	private Button confirmBtn;
	private String mCardNum, mBankCode, mCardPhone;
	private BindedERPCard mCurrentCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erp_pay_pwd_change);
		// Views must be looked up before initListener attaches click handlers to them.
		initView();
		initData();
		initListener();
	}

	private void initData() {
		// The "cardItem" extra is required. Without it mCurrentCard is null and the next line
		// throws.
		mCurrentCard = (BindedERPCard) getIntent().getSerializableExtra(
				"cardItem");
		mCardNum = mCurrentCard.bankCardNo;
		mBankCode = mCurrentCard.bankCode;
		mCardPhone = mCurrentCard.cardPhone;
	}

	private void initListener() {
		ivBack.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	private void initView() {
		oldPwdEt = (EditText) findViewById(R.id.old_pay_password);
		newPwdEt = (EditText) findViewById(R.id.new_pay_password);
		confirmPwdEt = (EditText) findViewById(R.id.confirm_pay_password);
		ivBack = (ImageView) findViewById(R.id.icon_left_arrow);
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
	}

	ICallBack changePwdCb = new ICallBack() {

		@Override
		public void handleData(byte[] p_response) {
			// Passes the raw reply to handleResponse, naming changePwdResult as the IUpdateData to
			// report to.
			handleResponse(p_response, changePwdResult);
		}
	};
	IUpdateData changePwdResult = new IUpdateData() {
		@Override
		public void updateUi(Object result) {
			String strJson = parseEncryptedJson(result);
			try {
				JSONObject json = new JSONObject(strJson);
				String respCode = JsonHelper.getHtmlText(json, "respCode");
				// Any parsing failure is caught below and only logged, so the user sees no
				// message.
				if (respCode.equals("0000")) {
					showToast("更改密码成功");
					finish();
				} else {
					showToast("更改密码失败" + "," + JsonHelper.getHtmlText(json, "respDesc"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleErrorData(String errInfo) {
			showToast("更改密码失败" + "," + errInfo);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_left_arrow:
			onBackPressed();
			break;

		case R.id.btn_confirm:
			// Every space is removed, not just leading and trailing ones, so "12 34 56" becomes
			// "123456".
			String oldPwd = oldPwdEt.getText().toString().replaceAll(" ", "");
			String newPwd = newPwdEt.getText().toString().replaceAll(" ", "");
			String confirmPwd = confirmPwdEt.getText().toString()
					.replaceAll(" ", "");
			if (TextUtils.isEmpty(oldPwd)) {
				showToast("请输入旧交易密码");
				break;
			}
			if (TextUtils.isEmpty(newPwd)) {
				showToast("请输入新交易密码");
				break;
			}
			if (TextUtils.isEmpty(confirmPwd)) {
				showToast("请输入确认密码");
				break;
			}

			// Only length is checked here, not that the entries are digits. If the lengths are 6,
			// 5 and 6, only the new-password field is cleared.
			if (!(oldPwd.length() == 6 && newPwd.length() == 6 && confirmPwd
					.length() == 6)) {
				showToast("密码格式错误，请输入六位数字密码");
				if (oldPwd.length() != 6) {
					oldPwdEt.setText("");
				}
				if (newPwd.length() != 6) {
					newPwdEt.setText("");
				}
				if (confirmPwd.length() != 6) {
					confirmPwdEt.setText("");
				}
				break;
			}
			// On a mismatch both new fields are cleared, but the old password is kept.
			if (!newPwd.equals(confirmPwd)) {
				showToast("新密码与确认密码不一致，请重新输入");
				newPwdEt.setText("");
				confirmPwdEt.setText("");
				break;
			}
			RequestERPCardChangePassword r = new RequestERPCardChangePassword();
			r.MCCode = mBankCode;
			r.cardNo = mCardNum;
			r.cardPhone = mCardPhone;
			r.name = UserInfo.REALNAME;
			// Only the hashes of the old and new passwords are sent. The confirm entry serves just
			// the check above.
			r.pwd = DigestUtil.hashString(oldPwd).toUpperCase();
			r.npwd = DigestUtil.hashString(newPwd).toUpperCase();

			// The reply comes back through changePwdCb.
			InfoTask task = new InfoTask(this, true, changePwdCb, true);
			task.execute(r);
		}
	}
}
