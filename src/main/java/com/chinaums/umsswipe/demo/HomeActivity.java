/*
 * Serves as the demo's start menu, a full-screen screen of buttons that each open one transaction
 * or API screen. onCreate inflates activity_home, looks up sixteen buttons and registers this
 * activity as the single click listener for all of them. onClick compares the clicked view's id
 * against each IdResources id in turn and starts the matching activity with an explicit Intent.
 * Two pairs of buttons (api_positive/api_negative and apdu_positive/apdu_negative) open the same
 * activity. A click from any other view starts nothing.
 */
package com.chinaums.umsswipe.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.chinaums.umsswipe.IdResources;
import com.chinaums.umsswipe.LayoutResources;

/**
 * 首页
 */
public class HomeActivity extends Activity implements View.OnClickListener{

	/**
	 * The button fields are filled once in onCreate. After that they are only used to register the
	 * click listener, and onClick tells the buttons apart by view id rather than by these
	 * references.
	 */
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
	
	/**
	 * The order matters: the window feature and the fullscreen flag are applied before
	 * setContentView, and every listener is attached after all lookups.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before any content is added; calling
		// it after setContentView throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setFlags with the same value as flag and mask turns FLAG_FULLSCREEN on and leaves every
		// other window flag unchanged, so the status bar is hidden.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutResources.activity_home);
		// Each cast assumes the id is a Button in LayoutResources.activity_home. A different widget type throws
		// ClassCastException. An id missing from the layout returns null, and the
		// setOnClickListener call below then throws NullPointerException.
		apiFunctionButton = (Button) findViewById(IdResources.api_positive);
		apiFunctionButton2 = (Button) findViewById(IdResources.api_negative);
		
		mcrConsumeButton = (Button) findViewById(IdResources.mcr_consume);
		mcrCancelButton = (Button) findViewById(IdResources.mcr_cancel);
		mcrBalanceQueryButton = (Button) findViewById(IdResources.mcr_balance_query);
		mcrReversalButton = (Button) findViewById(IdResources.mcr_reverse);
		icConsumeButton = (Button) findViewById(IdResources.ic_consume);
		icCancelButton = (Button) findViewById(IdResources.ic_cancel);
		icBalanceQueryButton = (Button) findViewById(IdResources.ic_balance_query);
		icReversalButton = (Button) findViewById(IdResources.ic_reverse);
		apduButton = (Button) findViewById(IdResources.apdu_positive);
		apduButton2 = (Button) findViewById(IdResources.apdu_negative);
		icConsumeOfflineButton = (Button) findViewById(IdResources.ic_consume_offline);
		icElectricBalanceInqueryButton = (Button) findViewById(IdResources.ic_balance_offline);
		icTransactionDetailButton = (Button) findViewById(IdResources.ic_electric_detail);
		icTransactionOfflineButton = (Button) findViewById(IdResources.ic_transaction_query);
				
		// One listener object, this activity, serves all sixteen buttons, so any new button needs
		// both a registration here and a matching branch in onClick.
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
	 * Branches are tested in order, and the first id that matches decides the target. An id with
	 * no branch leaves the Intent unused, so the click does nothing.
	 */
	public void onClick(View v) {
		// The Intent is created before the id is known and reused by whichever branch matches; it
		// carries no extras, so the started screen cannot tell which button opened it.
		Intent intent = new Intent();
		if (v.getId() == IdResources.api_positive) {
			intent.setClass(HomeActivity.this, ApiFunctionActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.api_negative) {
			intent.setClass(HomeActivity.this, ApiFunctionActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.mcr_consume) {
			intent.setClass(HomeActivity.this, McrConsumeActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.mcr_cancel) {
			intent.setClass(HomeActivity.this, McrCancelActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.mcr_balance_query) {
			intent.setClass(HomeActivity.this, McrBalanceQueryActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.mcr_reverse) {
			intent.setClass(HomeActivity.this, McrReversalActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.ic_consume) {
			intent.setClass(HomeActivity.this, ICConsumeActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.ic_cancel) {
			intent.setClass(HomeActivity.this, ICCancelActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.ic_balance_query) {
			intent.setClass(HomeActivity.this, ICBalanceQueryActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.ic_reverse) {
			intent.setClass(HomeActivity.this, ICReversalActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.apdu_positive) {
			intent.setClass(HomeActivity.this, APDUActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.apdu_negative) {
			intent.setClass(HomeActivity.this, APDUActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.ic_consume_offline) {
			intent.setClass(HomeActivity.this, ICConsumeOfflineActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.ic_balance_offline) {
			intent.setClass(HomeActivity.this, ICElectricBalanceInqueryActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.ic_electric_detail) {
			intent.setClass(HomeActivity.this, ICTransactionDetailActivity.class);
			startActivity(intent);
		} else if (v.getId() == IdResources.ic_transaction_query) {
			// Last branch. If ids are added to the layout without a branch here, their clicks fall
			// through silently.
			intent.setClass(HomeActivity.this, ICTransactionOfflineActivity.class);
			startActivity(intent);
		}
	}

}
