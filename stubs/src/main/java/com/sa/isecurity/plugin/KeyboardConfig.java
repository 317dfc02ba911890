package com.sa.isecurity.plugin;

/**
 * Stand-in for the secure-keyboard SDK's keyboard settings (com.sa.isecurity.plugin). Only the settings the
 * app's callers set; SAEditText reads the lengths and the text colour.
 */
public class KeyboardConfig {

	/** Name the SDK keys the input under. */
	public String keyboardName;
	public int textColor;
	public int keyboardType;
	public boolean fullScreen;
	public boolean popup;
	public int maxLength;
	public int minLength;
	public int functionKeyColor;
	/** Keyboard layout number (the callers use 2, digits). */
	public int keyboardMode;
	/** Show dots instead of the typed digits. */
	public boolean hideText;
	/** Shuffle the keys. */
	public boolean randomKeys;
}
