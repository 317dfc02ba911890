/*
 * Shows a static service-agreement screen. It loads a layout and installs a text action bar whose
 * back button closes the activity and whose centre title is set to a fixed string. It then
 * underlines eight text views from that layout.
 */
package com.unionpay.mysends.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;

public class About_DHJT_Activity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_about_dhjt_activity);
		ActionBarViewModel actionBarViewModel = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout back = actionBarViewModel.getBack();
		TextView actionBarCenter = actionBarViewModel.getActionBarCenter();
		// finish() removes this screen, so the user returns to whichever activity launched it.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		actionBarCenter.setText("服务协议");
		
		// Each id must exist in ms_about_dhjt_activity; otherwise findViewById returns null and
		// the next line throws NullPointerException.
		TextView aboutTv1 = (TextView)findViewById(R.id.about_tv_1);
		// setFlags replaces the whole paint flag set with only the underline flag, so
		// anti-aliasing must be switched back on afterwards. Swapping the two calls would leave
		// the text without anti-aliasing.
		aboutTv1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		aboutTv1.getPaint().setAntiAlias(true);//抗锯齿
		
		TextView aboutTv2 = (TextView)findViewById(R.id.about_tv_2);
		aboutTv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		aboutTv2.getPaint().setAntiAlias(true);//抗锯齿
		
		TextView aboutTv3 = (TextView)findViewById(R.id.about_tv_3);
		aboutTv3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		aboutTv3.getPaint().setAntiAlias(true);//抗锯齿
		
		TextView aboutTv8 = (TextView)findViewById(R.id.about_tv_8);
		aboutTv8.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		aboutTv8.getPaint().setAntiAlias(true);//抗锯齿
		
		TextView aboutTv9 = (TextView)findViewById(R.id.about_tv_9);
		aboutTv9.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		aboutTv9.getPaint().setAntiAlias(true);//抗锯齿
		
		TextView aboutTv10 = (TextView)findViewById(R.id.about_tv_10);
		aboutTv10.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		aboutTv10.getPaint().setAntiAlias(true);//抗锯齿
		
		TextView aboutTv11 = (TextView)findViewById(R.id.about_tv_11);
		aboutTv11.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		aboutTv11.getPaint().setAntiAlias(true);//抗锯齿
		
		TextView aboutTv12 = (TextView)findViewById(R.id.about_tv_12);
		aboutTv12.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		aboutTv12.getPaint().setAntiAlias(true);//抗锯齿
	}
}
