/*
 * Callback built by ShowPasswordDialogAction when it reopens the password dialog; it only holds a
 * reference to that action.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * Passed to showSecondPayDialog; handle() takes no action.
 */
class PasswordInputDismissCallback implements HandleDialogData {
	final ShowPasswordDialogAction owner;

	PasswordInputDismissCallback(ShowPasswordDialogAction owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
	}
}
