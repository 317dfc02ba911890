package com.sa.isecurity.plugin;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the secure-keyboard SDK's input field (com.sa.isecurity.plugin): a plain password EditText. The
 * SDK's own keyboard and its encryption are not available; the field keeps its text, limited to the configured
 * maximum length, and forgets it on clearInput.
 */
public class SAEditText extends EditText {

	private String encryptKey;

	public SAEditText(Context context) {
		super(context);
		init();
	}

	public SAEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SAEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}

	public void initKeyboard(KeyboardConfig config) {
		setTextColor(config.textColor);
		if (config.maxLength > 0) {
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(config.maxLength) });
		}
	}

	public void setEncryptKey(String key) {
		this.encryptKey = key;
	}

	public void clearInput() {
		setText("");
	}
}
