package cn.welbera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, once prepareAutoLine() is called, may break its text between any two
 * characters, so a long URL or code fills each line instead of jumping to the next at the first
 * punctuation mark.
 */
public class AutoLineTextView extends TextView {

	private static final char BREAK = '\u200B';

	private boolean autoLine;

	public AutoLineTextView(Context context) {
		super(context);
	}

	public AutoLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void prepareAutoLine() {
		autoLine = true;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (autoLine && text != null && text.length() > 1) {
			StringBuilder spaced = new StringBuilder(text.length() * 2);
			for (int i = 0; i < text.length(); i++) {
				if (i > 0 && !Character.isLowSurrogate(text.charAt(i))) {
					spaced.append(BREAK);
				}
				spaced.append(text.charAt(i));
			}
			text = spaced;
		}
		super.setText(text, type);
	}
}
