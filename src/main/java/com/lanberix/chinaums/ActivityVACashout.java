/*
 * Withdrawal entry screen that shows a title, a visible back icon and a next button. The back icon
 * acts like the system back key, and the next button opens ActivityVACashoutConfirm.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.ui.BasicActivity;

/**
 * 提现
 * 
 */
public class ActivityVACashout extends BasicActivity implements OnClickListener {

	private ImageView imReturn;
	private EditText rechargeAmount;
	private Button btnNext;

	@Override
	public void onClick(View v) {
		if (v == imReturn) {
			this.onBackPressed();
		} else if (v == btnNext) {
			// The started screen receives an intent with no extras, so nothing from this screen
			// reaches it.
			startActivity(new Intent(this, ActivityVACashoutConfirm.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_va_cashout);
		((TextView) findViewById(R.id.uptl_title)).setText("提现");
		imReturn = (ImageView) findViewById(R.id.uptl_return);
		imReturn.setVisibility(View.VISIBLE);
		imReturn.setOnClickListener(this);
		btnNext = (Button) findViewById(R.id.ci_but_next);
		btnNext.setVisibility(View.VISIBLE);
		btnNext.setOnClickListener(this);
	}
}
