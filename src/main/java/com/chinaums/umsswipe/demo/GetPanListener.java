package com.chinaums.umsswipe.demo;

import android.content.Intent;

import android.view.View;

/**
 * Opens the card number query screen.
 */
final class GetPanListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	GetPanListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, GetPANActivity.class));
	}
}
