/*
 * Shows a shared screen shell: it inflates a common layout and binds its title, return arrow, top
 * area, next button and prompt text to public fields for other code to fill in. Only the return
 * arrow gets a listener here, and it closes the screen.
 */
package com.chinaums.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;

public class ActivityPublicLayout extends BasicActivity implements View.OnClickListener {

	/**
	 * Public and null until onCreate binds them from the layout.
	 */
	public TextView titleView;
	public ImageView returnButton;
	public Button nextButton;
	public TextView promptView;
	public LinearLayout topLayout;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uptl_return:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_layout);

		titleView = (TextView)findViewById(R.id.uptl_title);
		returnButton = (ImageView)findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(this);
		topLayout = (LinearLayout)findViewById(R.id.public_layout_top);
		nextButton = (Button)findViewById(R.id.public_layout_btn_next);
		promptView = (TextView)findViewById(R.id.othertype_prompt);
	}
}
