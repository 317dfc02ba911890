/*
 * Shows the waybill details screen. onCreate sets the layout, sets up a text action bar titled
 * "运单详情" whose back area closes the activity, and then looks up the icon, waybill number, status
 * and list views.
 */
package com.unionpay.mysends.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.adapter.WaybillDetaillAdapter;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;

/**
 * 运单详情
 */
public class WaybillDetails extends BaseActivity {

	private ListView listView;
	private ImageView iv_icon;
	private TextView tv_number, tv_status;

	private WaybillDetaillAdapter adapter;

	/**
	 * The back area calls finish(), so it behaves like the system back button.
	 */
	private void actionBar() {
		ActionBarViewModel viewModel = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout back = viewModel.getBack();
		TextView center = viewModel.getActionBarCenter();
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		center.setText("运单详情");
	}

	/**
	 * Only looks up the views, so it must run after setContentView in onCreate.
	 */
	private void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon_waybillDetaill);
		tv_number = (TextView) findViewById(R.id.tv_number_waybillDetaill);
		tv_status = (TextView) findViewById(R.id.tv_status_waybillDetaill);

		listView = (ListView) findViewById(R.id.listView_waybillDetaill);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches this content view.
		setContentView(R.layout.ms_activity_waybill_details);
		actionBar();
		initView();
	}

}
