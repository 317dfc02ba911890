/*
 * Radio buttons are preselected from the stored driver id. Tapping any of the listened views, or
 * pressing back, saves the current id, hands it to the application singleton and finishes the
 * activity. onCreate must run before either path, because it loads driverId and registers the
 * listeners.
 */
package com.welbera.chinaums.querybalance.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welbera.chinaums.common.ui.MyApplication;

/**
 * Lets the user pick a reader driver id. The choice is stored under "BoxDriverId" in the
 * "UMSBoxSDK" preferences and applied through setSwipeDriver.
 */
public class SelectDriverActivity extends Activity implements OnClickListener {

	private ImageView logoImage;
	private RadioButton defaultDriverRadio;
	private RadioButton driverZeroRadio;
	private RadioButton driverOneRadio;
	private RadioButton driverTwoRadio;
	private RadioButton driverThreeRadio;
	private RadioButton driverFourRadio;

	/**
	 * Loaded in onCreate, where it falls back to 2 when nothing is stored. Both save paths replace
	 * -1 with 2 before writing.
	 */
	private int driverId;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key-down saves and finishes; key-up and other keys go straight to the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (driverId == -1) {
				driverId = 2;
			}

			SharedPreferences prefs = getSharedPreferences("UMSBoxSDK",
					Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putInt("BoxDriverId", driverId);
			// commit writes synchronously, so the stored id is already updated when finish is
			// called just after.
			editor.commit();

			MyApplication.getInstance(SelectDriverActivity.this).setSwipeDriver(
					driverId);

			SelectDriverActivity.this.finish();
		}
		// Even the back event that was just handled still passes to the default dispatch.
		return super.dispatchKeyEvent(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The default button maps to 1, the same id as driverOneRadio, so both end up storing 1.
		if (v == defaultDriverRadio) {
			driverId = 1;
		} else if (v == driverZeroRadio) {
			driverId = 0;
		} else if (v == driverOneRadio) {
			driverId = 1;
		} else if (v == driverTwoRadio) {
			driverId = 2;
		} else if (v == driverThreeRadio) {
			driverId = 3;
		} else if (v == driverFourRadio) {
			driverId = 4;
		} else if (driverId == -1) {
			driverId = 2;
		}

		SharedPreferences prefs = getSharedPreferences("UMSBoxSDK",
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putInt("BoxDriverId", driverId);
		editor.commit();

		// The singleton gets the same id that was just persisted, so the stored and live driver
		// choices stay in step.
		MyApplication.getInstance(SelectDriverActivity.this).setSwipeDriver(driverId);

		SelectDriverActivity.this.finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903236);

		logoImage = (ImageView) this.findViewById(2131624817);
		logoImage.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(2131624819);
		title.setText(2131165319);

		defaultDriverRadio = (RadioButton) findViewById(2131625062);
		driverZeroRadio = (RadioButton) findViewById(2131625063);
		driverOneRadio = (RadioButton) findViewById(2131625064);
		driverTwoRadio = (RadioButton) findViewById(2131625065);
		driverThreeRadio = (RadioButton) findViewById(2131625067);
		driverFourRadio = (RadioButton) findViewById(2131625066);

		logoImage.setOnClickListener(this);
		defaultDriverRadio.setOnClickListener(this);
		driverZeroRadio.setOnClickListener(this);
		driverOneRadio.setOnClickListener(this);
		driverTwoRadio.setOnClickListener(this);
		driverThreeRadio.setOnClickListener(this);
		driverFourRadio.setOnClickListener(this);

		SharedPreferences prefs = getSharedPreferences("UMSBoxSDK",
				Context.MODE_PRIVATE);
		// With no default branch, a stored id outside 0–4 leaves every button unchecked, and this
		// switch never checks defaultDriverRadio.
		driverId = prefs.getInt("BoxDriverId", 2);
		switch (driverId) {
		case 0:
			driverZeroRadio.setChecked(true);
			break;
		case 1:
			driverOneRadio.setChecked(true);
			break;
		case 2:
			driverTwoRadio.setChecked(true);
			break;
		case 3:
			driverThreeRadio.setChecked(true);
			break;
		case 4:
			driverFourRadio.setChecked(true);
			break;
		}
	}
}
