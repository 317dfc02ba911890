/*
 * After each edit, deletes the last typed character to keep the amount a money value. It does so
 * if the text starts with '.', is two digits with a leading zero, holds a second '.', or has three
 * decimals.
 */
package com.chinaums.ttf;

import android.text.Editable;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher {

	final ActivityTtfCashOut activity;

	AmountTextWatcher(ActivityTtfCashOut activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable text) {

		if (text.length() > 0) {

			int index = text.length() - 1;

			char s = text.charAt(index);

			if (text.toString().indexOf('.') == 0) {
				text.delete(index, index + 1);
			}

			// "05" loses its 5, while "0." is kept because the typed character is the dot.
			if (text.length() == 2 && text.charAt(0) == '0' && s != '.') {
				text.delete(index, index + 1);
			}

			// 判断是否有多个小数点
			if (s == '.'
					&& (text.toString().indexOf('.') != text.toString()
							.lastIndexOf('.'))) {
				text.delete(index, index + 1);
			}
			// 判断小数点后是否三位数
			if (text.toString().indexOf('.') != -1
					&& text.toString().indexOf('.') == text.length() - 4) {
				text.delete(index, index + 1);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {

	}

}
