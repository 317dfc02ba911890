/*
 * Runs the tap-to-open path of PEEditText a short while later. It optionally clears the native
 * plaintext, redraws the mask and starts PEKbdActivity with the field's extras.
 */
package com.melvitix.powerenter;

import android.content.Intent;

final class DelayedKbdOpener implements Runnable {
	final PEEditText editText;

	DelayedKbdOpener(PEEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void run() {
		if (editText.clearWhenOpen) {
			editText.jni.clearPlaintext();
		}

		editText.resetMask();
		Intent kbdActivity = new Intent(editText.context, PEKbdActivity.class);
		kbdActivity.putExtras(editText.buildExtras());
		editText.context.startActivity(kbdActivity);
	}
}
