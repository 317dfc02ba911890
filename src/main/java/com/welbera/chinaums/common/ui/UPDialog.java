/*
 * A progress dialog with a transparent background that shows the cup_dialog_progress layout at its
 * content size. It cannot be dismissed by touching outside, or by the back key while cancelable is
 * false.
 */
package com.welbera.chinaums.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.lanberix.chinaums.R;

/**
 * dialog
 */
public class UPDialog extends ProgressDialog {
	private boolean cancelable = true;
	private String msg;
	private View mDialogContentView;
	private Context  context;
	private int style;

	public UPDialog(Context context, String msg) {
		super(context);
		this.msg = msg;
		this.context=context;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		// This calls the override below, which only records the flag, and onKeyDown then swallows
		// the back key, so the dialog starts non-cancelable.
		setCancelable(false);
	}

	public boolean isCancelable() {
		return cancelable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialogContentView = View.inflate(context, R.layout.cup_dialog_progress, null);
		setContentView(mDialogContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setCancelable(boolean cancelable) {
		// This does not call the superclass, so only onKeyDown reads the flag.
		this.cancelable = cancelable;
	}

}
