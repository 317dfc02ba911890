/*
 * Mirrors the length of a six-digit password field into six bullet TextViews. beforeTextChanged
 * records the old length. onTextChanged compares it with the new one and sends what=1 (show) or
 * what=2 (hide) for the affected bullet to the activity's handler, or hides all six when the field
 * empties. afterTextChanged schedules PasswordDismissTask 50 ms later once the sixth digit
 * arrives.
 */
package com.welbera.chinaums.user;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class PasswordDigitWatcher implements TextWatcher {
	int currentLength, previousLength;

	private final ArrayList<TextView> digitViews;

	final PayPasswordInputHandler owner;

	PasswordDigitWatcher(PayPasswordInputHandler owner,
			ArrayList<TextView> digitViews) {
		this.owner = owner;
		this.digitViews = digitViews;
		currentLength = 0;
		previousLength = 0;
	}

	@Override
	@SuppressLint("NewApi")
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentLength = s.length();
		if (currentLength == 0) {
			// Needs digitViews to hold at least six views; PayPasswordInputHandler passes exactly
			// six.
			for (int i = 0; i < 6; i++) {
				TextView bullet = digitViews.get(i);
				bullet.setVisibility(View.INVISIBLE);
			}
			return;
		}

		Message message = new Message();
		if (previousLength < currentLength) {
			message.what = 1;
			// Growing from 2 to 3 digits shows index 2, and shrinking from 3 to 2 hides index 2.
			message.obj = digitViews.get(currentLength - 1);
			owner.activity.handler.sendMessage(message);
		} else if (previousLength > currentLength) {
			message.what = 2;
			message.obj = digitViews.get(currentLength);
			owner.activity.handler.sendMessage(message);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The previousLength check stops a change that leaves six digits in place from scheduling
		// a second dismissal.
		if (currentLength == 6 && currentLength != previousLength) {
			owner.activity.handler.postDelayed(
					new PasswordDismissTask(PasswordDigitWatcher.this),
					50);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousLength = s.length();

	}
}
