/*
 * Settings screen that turns each tap on its rows and header icons into navigation: it opens the
 * password, pay-type, driver, about and help screens, runs an update check, or shows the logout
 * dialog. onCreate fills the layout, stores itself in activity, and binds every view in initViews.
 * Only then does it attach the back listener, because backButton is assigned inside initViews.
 * onClick compares the tapped view by reference against the stored fields, so each field must hold
 * the exact view that was given the listener.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.util.NetUtil;

import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.querybalance.ui.SelectDriverActivity;

public class MoreManager extends BasicActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private ImageView closeButton;
    private RelativeLayout passwordRow, payTypeRow, updateRow, helpRow, aboutRow, driverRow;
    private Button logoutButton;
    private Activity activity;

    private void setBackListener() {
    	backButton.setOnClickListener(this);
	}
    
	/**
	 * The view with id header_back_icon is kept as closeButton and shown, while header_close_icon
	 * is kept as backButton and hidden. A tap on the visible header icon therefore finishes the
	 * screen instead of going through onBackPressed.
	 */
	private void initViews() {
		// 获取顶部标题栏关闭按钮
		closeButton = (ImageView) findViewById(R.id.header_back_icon);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
		// 标题
		backButton = (ImageView) findViewById(R.id.header_close_icon);
		titleText = (TextView) findViewById(R.id.activity_header_title);
		backButton.setVisibility(View.GONE);
		titleText.setText("设置");
		
		passwordRow = (RelativeLayout) findViewById(R.id.more_password_rl);
		payTypeRow = (RelativeLayout) findViewById(R.id.more_pay_type_rl);
		aboutRow = (RelativeLayout) findViewById(R.id.about_row);
		helpRow = (RelativeLayout) findViewById(R.id.help_row);
		updateRow = (RelativeLayout) findViewById(R.id.update_row);
		driverRow = (RelativeLayout) findViewById(R.id.driver_row);
		passwordRow.setOnClickListener(this);
		payTypeRow.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		helpRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		driverRow.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.more_logout_btn);
		logoutButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// One Intent is created for every tap, but only the about and help branches fill and use
		// it.
		Intent i = new Intent();
		if (v == backButton) {
			onBackPressed();
		}
		else if (v == closeButton) {
			finish();
		} else if (v == passwordRow) {
			startActivity(new Intent(
					MoreManager.this, 
					ActivityPasswordManage.class));
		} else if (v == payTypeRow) {
			startActivity(new Intent(
					MoreManager.this,
					ActivitySettingPayType.class));
		} else if (v == aboutRow) {
			i.setClass(activity, AboutActivity.class);
			activity.startActivity(i);
		} else if (v == helpRow) {
			i.putExtra("code", 105);
			i.setClass(activity, HelpActivity.class);
			activity.startActivity(i);
		} else if (v == updateRow) {
			// The update check runs only with a network connection; otherwise a toast reports the
			// error and no UpdateManager is created.
			if (NetUtil.isNetworkConnected(activity)) {
				UpdateManager manager = new UpdateManager(this, false);    
				manager.checkConfig();
			} else {
				showToast(R.string.check_net_error);
			}
		} else if (v == driverRow) {
			startActivity(new Intent(
					MoreManager.this,
					SelectDriverActivity.class));
		} else if (v == logoutButton) {
			Common.showLogonOutDialog(this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_manage);
        // activity must be set before any tap, because the about, help and update branches of
        // onClick use it as their context.
        activity = this;
        initViews();
        setBackListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.getInstance(getApplicationContext()).setExitTime(0L);
	}
}
