/*
 * Shows the card-reader purchase page. It has a back button that finishes the screen and a row
 * that opens the dialer with the number shown on screen. textClickEmall takes the clicked view as
 * a TextView and opens its text as a web address through a chooser.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;

public class BuySwipeCardReaderActivity extends BasicActivity implements View.OnClickListener {
	
	private TextView uptl_title;
	private ImageView uptl_return;
	private TextView text_call_number;
	private LinearLayout linear_buy;
	private TextView text_emall;
	

	@Override
	public void onClick(View v) {
		if (v == uptl_return) {
			finish();
		} else if (v == linear_buy) {
			// 点击拨打电话 @context:号码
			Uri uri = Uri.parse("tel:" + text_call_number.getText());
			// ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does not
			// place the call.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mpos_activity_buy_swipe_card_reader);
		uptl_title = (TextView) findViewById(R.id.uptl_title);
		uptl_title.setText("购买易POS");
		uptl_return = (ImageView) findViewById(R.id.uptl_return);
		uptl_return.setVisibility(View.VISIBLE);
		uptl_return.setOnClickListener(this);
		text_call_number = (TextView) findViewById(R.id.text_call_number);
		
		linear_buy = (LinearLayout) findViewById(R.id.linear_buy);
		linear_buy.setOnClickListener(this);

	}
	 
	/**
	 * 点击mpos官网
	 * @param view
	 */
	public void textClickEmall(View view) {
		 text_emall = (TextView) view;
		 Intent intent = new Intent(Intent.ACTION_VIEW);
		 intent.setData(Uri.parse("http://www." + text_emall.getText().toString().trim()));
		 // A null title gives the system's default chooser heading.
		 startActivity(Intent.createChooser(intent,null));
	}
	
}
