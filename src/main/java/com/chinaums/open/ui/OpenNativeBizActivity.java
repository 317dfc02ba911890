/*
 * Works as a short pass-through screen that launches a native business app from the "openBizCode"
 * intent extra. onCreate shows a title bar with "loading" text, then after 200 ms shows a loading
 * dialog and runs initData. initData checks AppListControl for a public business app with that
 * code. If one exists, it posts the launch to ComBizAppManager.skipToBizApp; if not, it shows a
 * toast and closes. isFirstOpenFlag makes the screen close itself when the user comes back to it
 * after the launched app.
 */
package com.chinaums.open.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.util.Common;

public class OpenNativeBizActivity extends OpenBaseActivity{
    
	//顶部标题栏相关控件.
    private RelativeLayout                  topLayout;
    
    private TextView						titleTextView;
	
	private ImageView						returnBtn;
	//底部导航相关控件.
	private LinearLayout					footerLayout;
	
	/**
	 * Set to false by the first onPause, so every later onResume finishes the activity.
	 */
	private boolean							isFirstOpenFlag = true;
	
	@Override
	protected void refreshData() {
		
	}

	public void initView(boolean isShowTitle, boolean isShowFooter) {
		
		if(isShowTitle){
			topLayout.setVisibility(View.GONE);
		}else{
			topLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化基本内容.
	 */
	final void initData(){
		try {
			final String bizCode = getIntent().getStringExtra("openBizCode");
			// Only codes that AppListControl knows as public business apps are launched.
			if (AppListControl.getInstance().getPublicBizApp(bizCode) != null) {
			    // The launch is posted to the main looper, so it runs after initData returns.
			    new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ComBizAppManager.skipToBizApp(OpenNativeBizActivity.this, bizCode);
                    }
                });
			} else {
			    DialogUtil.showToast(this, "找不到对应的业务");
			    finish();
			}
		} catch (Exception e) {
			UmsLog.e("", e);
		}
	}
	
	/**
	 * 控件点击事件.
	 * @param v
	 */
	public void btnClick(View v){
		if(v == returnBtn){
			finish();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_activity_dynamic_biz);
		topLayout = (RelativeLayout)findViewById(R.id.top_title_layout);
		footerLayout = (LinearLayout)findViewById(R.id.footer_layout);
		titleTextView = (TextView)findViewById(R.id.uptl_title);
		returnBtn =(ImageView)findViewById(R.id.uptl_return);
		returnBtn.setVisibility(View.VISIBLE);
		footerLayout.setVisibility(View.GONE);
		titleTextView.setText(R.string.loading);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnClick(v);
			}
		});
		
		// Waits 200 ms after onCreate before showing the loading dialog and resolving the business
		// code.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				Common.showLoading(OpenNativeBizActivity.this, "网络通讯中...");
				
				initData();
			}
		}, 200);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Common.cancelLoading();
		// Dismisses the loading dialog when the launched app covers this screen.
		isFirstOpenFlag = false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if(!isFirstOpenFlag){
			finish();
		}
	}

	public void setTitleText(String title) {
		titleTextView.setText(title);
	}

}
