/*
 * Keeps the amount field on ActivitySecondPay in money format while the user types.
 * beforeTextChanged records the old length and clears lastText. onTextChanged captures the new
 * text and sets pendingFormat when the length changed. afterTextChanged then rewrites the text: it
 * trims characters while the value exceeds owner.maxLimit, drops leading zeros, prefixes a leading
 * dot with 0, and cuts decimals to two places.
 */
package com.welbera.chinaums.user;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welbera.chinaums.common.util.LogUtil;

class AmountTextWatcher2 implements TextWatcher {

	/**
	 * Length of the text just before the latest change; afterTextChanged compares it with
	 * lastText's length to tell a deletion from an insertion.
	 */
	private int previousLength;
	int currentLength;
	/**
	 * Set by onTextChanged when a non-empty change altered the length; afterTextChanged reformats
	 * only while it is true.
	 */
	private boolean pendingFormat;
	/**
	 * Text captured by onTextChanged and cleared in beforeTextChanged; afterTextChanged builds the
	 * formatted value in it before writing it back.
	 */
	private String lastText;
	final ActivitySecondPay owner;

	AmountTextWatcher2(ActivitySecondPay outer) {
		this.owner = outer;
		this.pendingFormat = false;
		lastText = new String();
	}

	private int getCursorPosition(EditText editText) {
		return editText.getSelectionStart();
	}

	/**
	 * Removes characters until the value is within owner.maxLimit, then moves the cursor to the
	 * end. With isRemove false (text grew) it deletes the character before the cursor, which is
	 * the one just typed. With isRemove true it deletes from the end and then strips leading
	 * zeros. For example, limit 100 and "0150" give "015", which stops at 15, and is then stripped
	 * to "15".
	 */
	private void trimToLimit(EditText editText, boolean isRemove) {
		String tempString = lastText;
		if (isRemove == false) {
			while (!TextUtils.isEmpty(editText.getText().toString())
					&& Double.valueOf(tempString) > owner.maxLimit) {

				editText.getText().delete(getCursorPosition(editText) - 1,
						getCursorPosition(editText));

				tempString = editText.getText().toString();
			}
		} else {
			while (!TextUtils.isEmpty(editText.getText().toString())
					&& Double.valueOf(tempString) > owner.maxLimit) {

				String amounttempString = editText.getText().toString();

				editText.getText().delete(amounttempString.length() - 1,
						amounttempString.length());
				tempString = editText.getText().toString();
			}
			StringBuffer tempStrBuffer = new StringBuffer(tempString);
			// The length() > 1 test keeps one character, so "000" becomes "0" rather than empty.
			while (tempStrBuffer.length() > 0
					&& tempStrBuffer.length() > 1
					&& tempStrBuffer.charAt(0) == '0') {
				tempStrBuffer.deleteCharAt(0);
			}

			editText.setText(tempStrBuffer.toString());
		}
		// Placing the cursor at the end makes further typing append.
		Selection.setSelection(editText.getText(), (editText.getText()
				.length()));
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// A parse failure is caught and logged, leaving the field as typed; for example,
		// Double.valueOf throws on "1.2.3".
		try {
			if (pendingFormat == true) {
				// len is the unformatted length and start is the cursor; both feed the cursor
				// shift computed after reformatting.
				int len = lastText.length();
				int start = owner.etAmount.getSelectionEnd();

				// Over the limit: a text shorter than before means a deletion, so trimming works
				// from the end; otherwise the typed character is removed. The early return skips
				// decimal formatting.
				if (!TextUtils.isEmpty(lastText)
						&& !lastText.startsWith(".")
						&& Double
								.valueOf(lastText) > owner.maxLimit) {

					if (previousLength > len) {

						trimToLimit(owner.etAmount, true);
					} else {
						trimToLimit(owner.etAmount, false);
					}
					pendingFormat = false;
					return;
				} else if (lastText.contains(".")) {
					int startDian = lastText.indexOf(".");

					// A leading dot gets a zero: ".5" becomes "0.5", ".567" becomes "0.56", and a
					// lone "." becomes "0.0".
					if (startDian == 0) {
						if (lastText.length() > 1) {
							if (lastText.length() > 3) {
								lastText = "0."
										+ lastText.substring(1, 3);

							} else {
								lastText = "0."
										+ lastText.substring(1);
							}

						} else {
							lastText = "0.0";
						}
					} else if (startDian > 0) {

						// The integer part loses leading zeros down to one digit, so "007.5" gives
						// "7.5".
						String leftStr = lastText.substring(0, startDian);
						if (TextUtils.isEmpty(leftStr)) {
							leftStr = "0";
						} else if (leftStr.length() > 1
								&& leftStr.startsWith("0")) {
							StringBuffer strBuffer = new StringBuffer(leftStr);
							while (strBuffer.length() > 0
									&& strBuffer.length() > 1
									&& '0' == strBuffer.charAt(0)) {
								strBuffer.deleteCharAt(0);
							}

							leftStr = strBuffer.toString();
						}
						// keep at most two decimal places
						String rightStr = lastText.substring(startDian
								+ 1,
								lastText.length()).replace(".",
								"");

						if (rightStr.length() > 2) {
							rightStr = rightStr.substring(
									0, 2);
							// Example: "1.234" with the cursor at 5 becomes "1.23". start goes
							// from 5 to 6 here, back to 5 after the length shift below, and is
							// then clamped to 4.
							start = start + 1;
						}
						lastText = "";
						lastText = leftStr + "." + rightStr;
					}
				} else if (lastText.startsWith("0")
						&& lastText.length() > 1) {

					// Without a dot, leading zeros are removed, so "0012" becomes "12".
					StringBuffer strBuffer = new StringBuffer(lastText);
					while (strBuffer.length() > 0 && strBuffer.length() > 1
							&& '0' == strBuffer.charAt(0)) {
						strBuffer.deleteCharAt(0);
					}

					lastText = strBuffer.toString();
				}

				// The cursor shifts by the change in length so it stays beside the same digit;
				// ".5" with the cursor at 2 becomes "0.5" with the cursor at 3.
				if (lastText.length() > len) {
					start = start + (lastText.length() - len);
				} else {
					start = start + (lastText.length() - len);
				}

				if (start > lastText.length()) {
					start = lastText.length();
				} else if (start < 0) {
					start = 0;
				}

				// setText re-enters the watcher while pendingFormat is still true, so
				// onTextChanged's else branch clears it and the nested afterTextChanged does
				// nothing.
				owner.etAmount.setText(lastText);
				Selection.setSelection(owner.etAmount.getText(),
						(start));
				pendingFormat = false;
			}
		} catch (Exception e) {
			LogUtil.log("error =========>" + e.toString());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		previousLength = s.length();

		if (lastText.length() > 0) {
			lastText = "";

		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		currentLength = s.length();

		lastText = s.toString();

		// Empty text needs no formatting. A change that keeps the length, or one arriving while a
		// format is pending, clears the flag instead of setting it.
		if (currentLength == 0) {
			pendingFormat = false;
		} else if (currentLength != previousLength && pendingFormat == false) {
			pendingFormat = true;
		} else {
			pendingFormat = false;
		}
	}
}
