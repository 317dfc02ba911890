/*
 * Base fragment for the payment screens. It keeps its host activity as a BasicActivity for
 * subclasses, and its onClick does nothing unless overridden.
 */
package com.chinaums.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welbera.chinaums.common.ui.BasicActivity;

@SuppressLint("NewApi")
public class PayFragment extends Fragment implements View.OnClickListener {

	/** 支付主Activity */
	public BasicActivity payActivity;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// payActivity stays null until onCreate has run. The host must be a BasicActivity, or the
		// cast below throws.
		super.onCreate(savedInstanceState);
		/** 支付主Activty */
		payActivity = (BasicActivity) this.getActivity();
	}

}
