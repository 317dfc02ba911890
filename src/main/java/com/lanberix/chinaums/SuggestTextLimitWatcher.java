/*
 * Keeps the feedback text at no more than 150 characters. It updates the character count and
 * enables buttonOK only while text is present.
 */
package com.lanberix.chinaums;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class SuggestTextLimitWatcher implements TextWatcher {
	final SuggestActivity activity;
	private final EditText editText;
	SuggestTextLimitWatcher(SuggestActivity activity,EditText editText){
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable str) {
		activity.tvContentSize.setText(str.length()+"");
		if(str.length() > 0){
			activity.buttonOK.setEnabled(true);
		}else{
			activity.buttonOK.setEnabled(false);
		}
		if (str.length() > 150) {
			// For 160 characters, the last 10 are deleted and the text is set again. setText runs
			// this watcher once more, which then sees 150 characters and shows that count. The
			// cursor is moved to the end at 150.
			str.delete(150, str.length());
			editText.setText(str);
			editText.setSelection(150);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence str, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {
		
	}
	}
