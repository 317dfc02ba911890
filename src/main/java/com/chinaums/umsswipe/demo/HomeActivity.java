package com.chinaums.umsswipe.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.chinaums.umsswipe.ResourceIds.Id;
import com.chinaums.umsswipe.ResourceIds.Layout;

/**
 * 首页
 */
public class HomeActivity extends Activity implements View.OnClickListener{

	private Button mcrConsumeButton;
	private Button mcrCancelButton;
	private Button mcrBalanceQueryButton;
	private Button mcrReversalButton;
	private Button icConsumeButton;
	private Button icCancelButton;
	private Button icBalanceQueryButton;
	private Button icReversalButton;
	private Button apduButton;
	private Button icConsumeOfflineButton;
	private Button icElectricBalanceInqueryButton;
	private Button icTransactionDetailButton;
	private Button icTransactionOfflineButton;
	private Button apduButton2;
	private Button apiFunctionButton;
	private Button apiFunctionButton2;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView. Android throws an
		// AndroidRuntimeException if it is called after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(Layout.home);
		// Each cast assumes the id is a Button in Layout.home. A different widget type throws
		// ClassCastException. An id missing from the layout returns null, and the
		// setOnClickListener call below then throws NullPointerException.
		apiFunctionButton = (Button) findViewById(Id.apiFunction);
		apiFunctionButton2 = (Button) findViewById(Id.apiFunction2);
		
		mcrConsumeButton = (Button) findViewById(Id.mcrConsume);
		mcrCancelButton = (Button) findViewById(Id.mcrCancel);
		mcrBalanceQueryButton = (Button) findViewById(Id.mcrBalanceQuery);
		mcrReversalButton = (Button) findViewById(Id.mcrReversal);
		icConsumeButton = (Button) findViewById(Id.icConsume);
		icCancelButton = (Button) findViewById(Id.icCancel);
		icBalanceQueryButton = (Button) findViewById(Id.icBalanceQuery);
		icReversalButton = (Button) findViewById(Id.icReversal);
		apduButton = (Button) findViewById(Id.apdu);
		apduButton2 = (Button) findViewById(Id.apdu2);
		icConsumeOfflineButton = (Button) findViewById(Id.icConsumeOffline);
		icElectricBalanceInqueryButton = (Button) findViewById(Id.icElectricBalanceInquery);
		icTransactionDetailButton = (Button) findViewById(Id.icTransactionDetail);
		icTransactionOfflineButton = (Button) findViewById(Id.icTransactionOffline);
				
		// All buttons share this activity as their one listener. onClick tells them apart only by
		// view id, so a new button needs both a listener here and a branch in onClick.
		apiFunctionButton.setOnClickListener(this);
		apiFunctionButton2.setOnClickListener(this);
		mcrConsumeButton.setOnClickListener(this);
		mcrCancelButton.setOnClickListener(this);
		mcrBalanceQueryButton.setOnClickListener(this);
		mcrReversalButton.setOnClickListener(this);
		icConsumeButton.setOnClickListener(this);
		icCancelButton.setOnClickListener(this);		
		icBalanceQueryButton.setOnClickListener(this);
		icReversalButton.setOnClickListener(this);
		apduButton.setOnClickListener(this);
		apduButton2.setOnClickListener(this);
		icConsumeOfflineButton.setOnClickListener(this);
		icElectricBalanceInqueryButton.setOnClickListener(this);
		icTransactionDetailButton.setOnClickListener(this);
		icTransactionOfflineButton.setOnClickListener(this);
	}

	/**
	 * A fresh explicit Intent is built for every click. An id that matches no branch starts
	 * nothing. apiFunction and apiFunction2 open the same ApiFunctionActivity, and apdu and apdu2
	 * open the same APDUActivity.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == Id.apiFunction) {
			intent.setClass(HomeActivity.this, ApiFunctionActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.apiFunction2) {
			intent.setClass(HomeActivity.this, ApiFunctionActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.mcrConsume) {
			intent.setClass(HomeActivity.this, McrConsumeActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.mcrCancel) {
			intent.setClass(HomeActivity.this, McrCancelActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.mcrBalanceQuery) {
			intent.setClass(HomeActivity.this, McrBalanceQueryActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.mcrReversal) {
			intent.setClass(HomeActivity.this, McrReversalActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.icConsume) {
			intent.setClass(HomeActivity.this, ICConsumeActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.icCancel) {
			intent.setClass(HomeActivity.this, ICCancelActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.icBalanceQuery) {
			intent.setClass(HomeActivity.this, ICBalanceQueryActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.icReversal) {
			intent.setClass(HomeActivity.this, ICReversalActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.apdu) {
			intent.setClass(HomeActivity.this, APDUActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.apdu2) {
			intent.setClass(HomeActivity.this, APDUActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.icConsumeOffline) {
			intent.setClass(HomeActivity.this, ICConsumeOfflineActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.icElectricBalanceInquery) {
			intent.setClass(HomeActivity.this, ICElectricBalanceInqueryActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.icTransactionDetail) {
			intent.setClass(HomeActivity.this, ICTransactionDetailActivity.class);
			startActivity(intent);
		} else if (v.getId() == Id.icTransactionOffline) {
			intent.setClass(HomeActivity.this, ICTransactionOfflineActivity.class);
			startActivity(intent);
		}
	}

}
