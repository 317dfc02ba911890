/*
 * Shows the waybill query screen: onCreate sets the layout, builds a text action bar whose back
 * area closes the activity and whose centre reads the query title, then looks up the waybill
 * input, QR image, logistics chooser text, spinner image and query button. The QR image, spinner
 * image and query button all send their clicks to this activity's own onClick.
 */
package com.unionpay.mysends.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;

/**
 *
 * 类功能描述：查件
 *
 */
public class QueryActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_inputWaybillNo;
	private ImageView iv_qr;
	private TextView tv_choose_logistics;
	private ImageView iv_spinner;
	private Button btn_query;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_activity_query);
		actionbar();
		// initView must run after setContentView, because every findViewById lookup searches the
		// ms_activity_query layout and would return null before it is set.
		initView();
	}

	private void actionbar() {
		ActionBarViewModel viewModel = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout back = viewModel.getBack();
		TextView actionBarCenter = viewModel.getActionBarCenter();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionBarCenter.setText("查件");
	}
	
	private void initView() {
		et_inputWaybillNo = (EditText) findViewById(R.id.et_inputWaybillNo_query);
		iv_qr = (ImageView) findViewById(R.id.iv_qr_query);
		iv_qr.setOnClickListener(this);
		// The chooser text gets no click listener; only the spinner image beside it is clickable.
		tv_choose_logistics = (TextView) findViewById(R.id.tv_choose_logistics_query);
		iv_spinner = (ImageView) findViewById(R.id.iv_spinner_query);
		iv_spinner.setOnClickListener(this);
		btn_query = (Button) findViewById(R.id.btn_query);
		btn_query.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}
	
}
