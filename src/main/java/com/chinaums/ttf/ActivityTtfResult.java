/*
 * Shows a result screen from two intent extras: transAmt, the amount shown after formatting by
 * Common.moneyTran, and profitDate, a yyyyMMdd string. It shows the day before profitDate in
 * tvDateBeginCalc and profitDate itself in tvDateToAccount, each with its weekday. The back arrow
 * and the Back key both lead to goBackToTtf.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.util.BizAppUtil;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ActivityTtfResult extends BasicActivity implements View.OnClickListener {

	String transAmt;
	String profitDate;

	/**
	 * Parses with the device's default locale. On a ParseException it prints the trace and returns
	 * null.
	 */
	private static Date strToDate(String strDate) {
		String str = strDate;
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		Date d = null;
		try {
			d = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return d;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			goBackToTtf();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ttf_result);
		profitDate = getIntent().getStringExtra("profitDate");
		transAmt = getIntent().getStringExtra("transAmt");
		ImageView imgReturn = (ImageView) findViewById(R.id.uptl_return);
		imgReturn.setVisibility(View.VISIBLE);
		imgReturn.setOnClickListener(this);
		
		TextView transTextView = (TextView) findViewById(R.id.uptl_title);
		transTextView.setText("结果详情");
		
		
		TextView mountTextView = (TextView) findViewById(R.id.tvMount);
		mountTextView.setText("成功转入"+Common.moneyTran(transAmt, 2)+"元");
		
		Date parseDate = strToDate(profitDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parseDate);
		// Steps back one day. Setting DAY_OF_MONTH to 0 rolls into the month before under the
		// lenient default Calendar, so the 1st of a month becomes the last day of the previous
		// month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		parseDate = calendar.getTime();
		
		calendar = Calendar.getInstance();
		calendar.setTime(parseDate);
		// Calendar months are zero-based, hence the +1. Neither part is zero-padded, so the 4th of
		// March shows as 3-4.
		String beginDate = (calendar.get(Calendar.MONTH)+1)
				+ "-" + calendar.get(Calendar.DAY_OF_MONTH)
				+ " " + "星期"
				+ BizAppUtil.getChineseWeekday(parseDate);
		TextView tvDateBeginCalc = (TextView) findViewById(R.id.tvDateBeginCalc);
		tvDateBeginCalc.setText(beginDate);
		
		// Unlike beginDate, this slices the raw string, so month and day keep their leading zeros,
		// as in 03-05. profitDate must be at least eight characters long.
		String toAccount = profitDate.substring(4, 6)
				+ "-" + profitDate.substring(6, 8)
				+ " " + "星期"
				+ BizAppUtil.getChineseWeekday(strToDate(profitDate));
		TextView tvDateToAccount = (TextView) findViewById(R.id.tvDateToAccount);
		tvDateToAccount.setText(toAccount);
		
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After launching ActivityTtf, the key still falls through to the default handling in
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackToTtf();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing ActivityTtf in the task,
	 * and finish() closes this screen as well.
	 */
	private void goBackToTtf() {
		Intent intent = new Intent(ActivityTtfResult.this, ActivityTtf.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
