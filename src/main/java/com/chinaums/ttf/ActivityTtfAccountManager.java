/*
 * Screen for managing the fund account, with a back button and a cancel-account row. A tap on the
 * cancel row reads the static strings ActivityTtf.totalFund and ActivityTtf.sevenDayKey. If either
 * is empty or parses to a positive integer, a one-button prompt stops the cancellation. Otherwise
 * a confirm/cancel dialog opens, and its confirm handler is given this activity. requestTtfCancel
 * posts a RequestTtfCancel through an InfoTask wired to callBack.
 */
package com.chinaums.ttf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestTtfCancel;

public class ActivityTtfAccountManager extends BasicActivity implements
		View.OnClickListener {

	private ImageView returnButton;
	private TextView titleView;
	private LinearLayout ttfCancelLayout;
	/**
	 * Callback handed to the InfoTask in requestTtfCancel. Like updateData, it holds a reference
	 * to this activity.
	 */
	ICallBack callBack = new ManagerResponseCallback(this);
	IUpdateData updateData = new CancelCallback(this);

	// 发送注销请求
	void requestTtfCancel() {
		RequestTtfCancel request = new RequestTtfCancel();
		// The request goes in as a one-element IGetInfo array. The meaning of the two boolean
		// flags is defined by InfoTask.
		new InfoTask(this, true, callBack, true).execute(new IGetInfo[] { request });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			onBackPressed();
			break;
		case R.id.ttfcancel:
			// An empty value stops the flow here, before Integer.parseInt below, which would throw
			// NumberFormatException on empty text.
			if (TextUtils.isEmpty(ActivityTtf.totalFund )|| 
					TextUtils.isEmpty(ActivityTtf.sevenDayKey)
					) {
				// 任一为空
				Common.showSingleBtnDialog(ActivityTtfAccountManager.this,
						"提示", "日日生金存在可用金额或在途金额,无法完成注销.", "确认", Gravity.CENTER,
						false, new EmptyManagerDialogHandlerL(
								ActivityTtfAccountManager.this));
				return;
			}
			// 账户是否存在可用金额和在途金额
			if (Integer.parseInt(ActivityTtf.totalFund) > 0||
					Integer.parseInt(ActivityTtf.sevenDayKey) > 0
					) {
				// Reached only when both values are non-empty. parseInt accepts only whole-number
				// text, so a value such as "12.50" throws. Example: totalFund "0" and sevenDayKey
				// "3" show this dialog.
				Common.showSingleBtnDialog(ActivityTtfAccountManager.this,
						"提示", "日日生金存在可用金额或在途金额,无法完成注销.", "确认", Gravity.CENTER,
						false, new EmptyManagerDialogHandler(
								ActivityTtfAccountManager.this));
				return;
			}
			// Both values are zero or negative, so the user is asked to confirm; declining goes to
			// the second handler.
			Common.showHintDialog(
					this,
					getResources().getString(R.string.prompt_ttf_cancel),
					getResources().getString(R.string.dialog_ttf_account_cancel),
					"确定",
					"取消",
					Gravity.CENTER,
					new AccountManagerDialogHandler(ActivityTtfAccountManager.this),
					new EmptyManagerDialogHandlerK(ActivityTtfAccountManager.this));
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_ttf_account_manager);

		// 注销
		ttfCancelLayout = (LinearLayout) findViewById(R.id.ttfcancel);
		ttfCancelLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.uptl_title);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		// The shared title bar's return button is made visible here, and the title is set to the
		// screen name.
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);
		titleView.setText("账户管理");
	}

}
