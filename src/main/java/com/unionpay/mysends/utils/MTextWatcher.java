/*
 * Holds two TextWatcher fields to attach to input fields. textWatcher warns with a toast as the
 * text nears the num limit, and telNoWatcher warns when a contact entry contains Latin letters.
 * Both anonymous classes read context and num from the enclosing object at each change.
 */
package com.unionpay.mysends.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MTextWatcher {

	Context context;

	public MTextWatcher(Context context, int num) {
		super();
		this.context = context;
		this.num = num;
	}

	public MTextWatcher(Context mContext) {
		this.context = mContext;
	}

	/**
	 * Limit used by textWatcher; it stays 0 with the one-argument constructor.
	 */
	int num;

	public TextWatcher textWatcher = new TextWatcher() {
		// 最大汉字数
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The warning starts before the limit is reached: with num 10, any length of 9 or more
			// triggers it, and it repeats on every later change.
			if (s.length() > num - 2) {
				BasicTools.showToast(context, "最多可输入" + num + "字");
			}
		}
	};

	public TextWatcher telNoWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Matches only when no ASCII letter appears: "138abc" shows the toast, while digits,
			// spaces, hyphens, Chinese text and an empty field pass.
			String regEx = "[^a-zA-Z]*";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(s.toString());
			boolean b = m.matches();
			if (!b) {
				BasicTools.showToast(context, "您输入的联系方式有误");
			}

		}
	};

}
