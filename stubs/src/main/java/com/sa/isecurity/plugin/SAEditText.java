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
	private String calcFactor = "";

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

	public void setKeyboardConfig(KeyboardConfig config) {
		initKeyboard(config);
		if (config.hideText) {
			setTransformationMethod(android.text.method.PasswordTransformationMethod.getInstance());
		}
	}

	/** The key (hex) the SDK encrypts under. */
	public void setCheckCode(String checkCode) {
		setEncryptKey(checkCode);
	}

	/** The factor the SDK mixes into the cipher text (e.g. "2" plus the card number for a PIN). */
	public void setCalcFactor(String factor) {
		this.calcFactor = factor == null ? "" : factor;
	}

	/**
	 * The SDK's cipher is not available: the stand-in gives the factor, the typed text and the timestamp,
	 * joined with '|' and hex-encoded, so that the gateway stand-in can read the value back.
	 */
	public String getEncryptedValue(String timestamp) {
		byte[] b = (calcFactor + "|" + getText().toString() + "|" + timestamp).getBytes(java.nio.charset.StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	public void clearInput() {
		setText("");
	}
}
