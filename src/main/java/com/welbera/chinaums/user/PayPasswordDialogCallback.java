/*
 * Callback built by PayPasswordInputHandler when it first opens the password dialog; it keeps that
 * handler in a field named activity.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * Passed to showSecondPayDialog; handle() takes no action.
 */
class PayPasswordDialogCallback implements HandleDialogData {

	final PayPasswordInputHandler activity;

	PayPasswordDialogCallback(PayPasswordInputHandler activity) {
		this.activity = activity;
	}

	@Override
	public void handle() {

	}

}
