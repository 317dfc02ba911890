/*
 * Settings menu: each row of the layout opens another screen or action from onClick, which
 * compares the clicked view against the fields that initView looked up. onCreate sets context to
 * this before initView. setAdapter runs after initView because it needs ivHome to be found first.
 * onResume sets the application's exit time back to 0 each time the screen is shown.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.util.NetUtil;

import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.querybalance.ui.SelectDriverActivity;

/**
 * 设置
 * 
 */
public class ActivitySettings extends BasicActivity implements OnClickListener {
	/**
	 * Same object as this; assigned in onCreate and used by the about, help and upgrade branches
	 * of onClick.
	 */
	private Activity context;
	private RelativeLayout layoutPassword, layoutPayType, layoutAbout,
			layoutUpgruade, layoutHelp, layoutBoxDriver;
	private ImageView ivHome,uptl_return;
	private Button tvChangeUser;
	private TextView tvTitle;

	private void initView() {

		uptl_return = (ImageView) findViewById(R.id.uptl_return);
		uptl_return.setVisibility(View.VISIBLE);
		uptl_return.setOnClickListener(this);
		ivHome = (ImageView) findViewById(R.id.uptl_home);
		tvTitle = (TextView) findViewById(R.id.uptl_title);
		ivHome.setVisibility(View.GONE);
		tvTitle.setText("设置");

		layoutPassword = (RelativeLayout) findViewById(R.id.cis_layout_password);
		layoutPayType = (RelativeLayout) findViewById(R.id.cis_layout_paytype);
		layoutAbout = (RelativeLayout) findViewById(R.id.cmm_layout_about);
		layoutHelp = (RelativeLayout) findViewById(R.id.cmm_layout_help);
		layoutUpgruade = (RelativeLayout) findViewById(R.id.cmm_layout_upgruade);
		layoutBoxDriver = (RelativeLayout) findViewById(R.id.cmm_layout_setboxdriver);
		layoutPassword.setOnClickListener(this);
		layoutPayType.setOnClickListener(this);
		layoutUpgruade.setOnClickListener(this);
		layoutHelp.setOnClickListener(this);
		layoutAbout.setOnClickListener(this);
		layoutBoxDriver.setOnClickListener(this);

		tvChangeUser = (Button) findViewById(R.id.ci_im_changeuser);
		tvChangeUser.setOnClickListener(this);
	}

	/**
	 * Attaches the only listener not set in initView; ivHome is hidden with GONE there, so it
	 * takes no taps while it stays hidden.
	 */
	private void setAdapter() {
		ivHome.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only the about and help branches use this intent; the other branches build their own or
		// start no screen.
		Intent intent = new Intent();
		if (view == ivHome) {
			onBackPressed();
		}else if(view==uptl_return){
			this.finish();
		}else if (view == layoutPassword) {
			startActivity(new Intent(ActivitySettings.this,
					ActivityPasswordManage.class));
		} else if (view == layoutPayType) {
			startActivity(new Intent(ActivitySettings.this,
					ActivitySettingPayType.class));
		}else if (view == layoutAbout) {
			intent.setClass(context, ActivityAboutUs.class);
			context.startActivity(intent);
		}
		else if (view == layoutHelp){
			// The help screen receives the integer extra "code" with the value 105.
			intent.putExtra("code", 105);
			intent.setClass(context, HelpActivity.class);
			context.startActivity(intent);
		}else if (view == layoutUpgruade) {
			// The update check only starts when a network connection is reported; otherwise a
			// network error toast appears and nothing else happens.
			if (NetUtil.isNetworkConnected(context)) {
				UpdateManager manager = new UpdateManager(this, false);
				// 检查软件更新
				manager.checkConfig();
			} else {
				showToast(R.string.network_error);
			}
		}else if(view==layoutBoxDriver){
			Intent i=new Intent(this,SelectDriverActivity.class);
			startActivity(i);
		}else if (view == tvChangeUser) {
			// Logging out is handled by a dialog that Common builds with this activity as its
			// host.
			Common.showLogonOutDialog(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_settings);
		context = this;
		initView();
		setAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.getInstance(getApplicationContext()).setExitTime(0);
	}
}
