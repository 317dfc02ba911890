/*
 * Withdrawal confirmation screen with the same title and back icon as ActivityVACashout. onCreate
 * makes the back icon and the next button visible and registers both with this listener; onClick
 * passes taps on the back icon to onBackPressed.
 */
package com.lanberix.chinaums;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.ui.BasicActivity;

/**
 * 提现确认页
 *  
 */
public class ActivityVACashoutConfirm extends BasicActivity implements OnClickListener {

	private ImageView imReturn;
	private Button btnNext;

	@Override
	public void onClick(View v) {
		if (v == imReturn) {
			this.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_va_cashout_confirm);
		((TextView) findViewById(R.id.uptl_title)).setText("提现");
		imReturn = (ImageView) findViewById(R.id.uptl_return);
		imReturn.setVisibility(View.VISIBLE);
		imReturn.setOnClickListener(this);
		btnNext = (Button) findViewById(R.id.ci_but_next);
		btnNext.setVisibility(View.VISIBLE);
		btnNext.setOnClickListener(this);
	}
}
