package com.unionpay.mysends.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.model.SendsInfo;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;

/**
 * 寄件订单详情：首页列表中的一条订单（extra "data"，SendsInfo）。
 */
public class SendDetailsActivity extends BaseActivity {

	private SendsInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_activity_send_details);
		info = (SendsInfo) getIntent().getSerializableExtra("data");
		actionBar();
		initView();
	}

	private void actionBar() {
		ActionBarViewModel viewModel = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout back = viewModel.getBack();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewModel.getActionBarCenter().setText("订单详情");
	}

	private void initView() {
		if (Constans.customerSource.equals("02")) {
			findViewById(R.id.rl_mainLayout_send_details).setBackgroundResource(R.color.ms_syt_background);
		}
		((TextView) findViewById(R.id.tv_number_send_details)).setText(info.getOrderId());
		TextView status = (TextView) findViewById(R.id.tv_status_send_details);
		status.setText(BasicTools.status(status, info.getNstatus()));
		((TextView) findViewById(R.id.tv_logisticsName_send_details)).setText(info.getWlName());
		((TextView) findViewById(R.id.tv_addressee_send_details)).setText(info.getReceiveName() + "  "
				+ info.getReceiveCity() + info.getReceiveArea() + info.getReceiverAddress());
		((TextView) findViewById(R.id.tv_phone_send_details)).setText(info.getRecTelephone());
		((TextView) findViewById(R.id.tv_time_send_details)).setText(info.getOrderDate());
		((TextView) findViewById(R.id.tv_remake_send_details)).setText(info.getMemo());
		((TextView) findViewById(R.id.tv_money_send_details)).setText(info.getOrderAmount());
	}
}
