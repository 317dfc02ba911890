/*
 * Keeps the amount field in money format by deleting the just-typed last character whenever it
 * breaks a rule. Each delete changes the text again, so the watcher runs again on the shorter
 * text.
 */
package com.chinaums.ttf;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限制金额输入格式：不以点开头、0后只能接点、只有一个点、最多两位小数
 */
class TtfCashInAmountWatcher implements TextWatcher {
	final ActivityTtfCashIn cashInActivity;
	
	TtfCashInAmountWatcher(ActivityTtfCashIn activity){
		cashInActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (arg0.length() > 0) {
			// 最后输入字符的位置，删除操作都针对这一位置
			int last = arg0.length() - 1;
			char temp = arg0.charAt(last);
			String t = arg0.toString();
			int posDot = t.indexOf('.');
			// A dot typed first is also the last character, so deleting at last removes it.
			if (posDot == 0) { // 第一位不是点
				arg0.delete(last, last + 1);
			}
			// temp was read before any delete, so "05" loses the 5 and stays "0", while "0." is
			// kept.
			if (arg0.length() == 2
					&& arg0.charAt(0) == '0'
					&& ((temp != '.'))) { // 在0后面输入除点以外的数字，清除输入
				arg0.delete(last, last + 1);
			}
			if ((temp == '.')) { // 只能输入一个点
				t = arg0.toString();
				if (t.indexOf('.') != t.lastIndexOf('.')) {
					arg0.delete(last, last + 1);
				}

			}
			t = arg0.toString();
			posDot = t.indexOf('.');
			if (posDot != -1) {
				// Three digits after the dot trip this check: "1.234" has length 5 and its dot at
				// 1, so the 4 is removed.
				if (posDot == (arg0.length() - 4)) {
					arg0.delete(last, last + 1);
				}
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

}
