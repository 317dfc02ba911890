/*
 * Base activity that adds a loading dialog; showProgress opens a new one each call and
 * dismissProgress closes the last one opened, so it must follow a showProgress call.
 */
package com.unionpay.mysends.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unionpay.mysends.R;

public class BaseActivity extends Activity
{	
	private AlertDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	public void showProgress()
	{
		  mDialog =new AlertDialog.Builder(this).create();
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				// Returning true consumes HOME and SEARCH keys while the dialog shows; other keys
				// get default handling.
				if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		});

		mDialog.show();
		// The layout is set after show(), because an AlertDialog builds its own content when first
		// shown.
		mDialog.setContentView(R.layout.ms_loading_process_dialog_anim);

	}

	public void dismissProgress()
	{
		mDialog.dismiss();
	
	}

}
