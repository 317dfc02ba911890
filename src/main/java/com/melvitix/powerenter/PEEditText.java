/*
 * An EditText that never holds real text: it shows one asterisk per native plaintext character and
 * opens PEKbdActivity for input. configure must run first, because it creates the native handle,
 * sets enabled and registers a receiver; until then the public calls return early and touches are
 * swallowed. The receiver handles broadcasts carrying this field's name. kbdchanged redraws the
 * mask, and StartInfo and CloseInfo update kbdState and, with an attached scroll view, scroll it
 * or replay a tap. release undoes configure.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PEEditText extends EditText
{
	public Context context;
	/**
	 * Created by configure; resetMask, DelayedKbdOpener and the touch path use it without checking
	 * enabled.
	 */
	PEJNILib jni;
	boolean clearWhenOpen;

	private boolean immersiveStyle;
	private PEKbdOptions options;
	private String editTextName;
	private int maxLength;
	private boolean whenMaxClose;
	private boolean vibrateOnOpen;
	private int textColor;
	private short softKbdType;
	/**
	 * Set to 1 by StartInfo and back to 0 by CloseInfo.
	 */
	private int kbdState = 0;
	private boolean attachedScroll = false;
	private View scrollView;
	/**
	 * Minimum pixel gap the field's bottom should keep from the screen bottom when the keyboard
	 * starts, compared with scrollOffset.
	 */
	private int scrollTarget;
	private int scrollOffset;
	private Activity activity;
	private boolean delayOpen = false;
	private KbdStatusReceiver receiver;
	private String action = "com.melvitix.powerenter.action.Send_msg";
	private boolean enabled = false;

	public boolean autoScroll = true;

	public PEEditText(Context context)
	{
		super(context);
		this.context = context;
	}

	public PEEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public PEEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Rebuilds the mask from the native length, not from the current text. For a plaintext length
	 * of 3 the field ends as three asterisks.
	 */
	final void resetMask()
	{
		setText("");
		for (int i = 0; i < jni.getPlaintextLength(); i += 1)
		{
			append("*", 0, 1);
		}
	}

	/**
	 * 获取状态栏高度
	 */
	private int getStatusBarHeight()
	{
		// Reads the internal status_bar_height resource id by reflection and converts it to
		// pixels. Any failure leaves 0, so replayed taps are then not shifted.
		Class<?> c = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int x = 0;
		int statusBarHeight = 0;
		try
		{
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 直接调用渲染引擎加密
	 * @param plaintext 明文数据
	 * @return 加密密文,未初始化时返回null
	 */
	public final String encrypt(String plaintext)
	{
		if (!this.enabled)
		{
			return null;
		}

		return jni.getCiphertext(plaintext);
	}

	/**
	 * 释放资源
	 */
	public final void release()
	{
		// Guarded so a second release, or one before configure, does nothing. Afterwards configure
		// can set up a fresh handle and receiver.
		if (this.enabled)
		{
			context.unregisterReceiver(receiver);
			jni.destroy();
			this.enabled = false;
			attachedScroll = false;
		}
	}

	/**
	 * 初始化选项
	 * @param options 选项值
	 */
	public final void configure(PEKbdOptions options)
	{
		this.options = options;
		// PEKbdActivity builds its own PEJNILib from this same name, which it receives in the
		// extras.
		jni = new PEJNILib(options.name);
		setSingleLine(true);
		setTextColor(options.textColor);
		jni.setEncryptType(options.encryptType);
		jni.setSoftKbdType(options.softKbdType);
		jni.setKbdRandom(options.randomKeys);
		jni.setMaxLength(options.maxLength);
		jni.setMinLength(options.minLength);
		jni.setSoftKbdMode(options.softKbdMode);
		jni.setAcceptType(options.acceptRegex);
		delayOpen = options.delayOpen;
		editTextName = options.name;
		textColor = options.textColor;
		vibrateOnOpen = options.vibrateOnOpen;
		softKbdType = options.softKbdType;
		clearWhenOpen = options.clearWhenOpen;
		whenMaxClose = options.whenMaxClose;
		maxLength = options.maxLength;
		immersiveStyle = options.immersiveStyle;
		enabled = true;
		// Shows the mask for the length the new native handle reports.
		resetMask();

		receiver = new KbdStatusReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		// From API 33 the export flag is passed explicitly. RECEIVER_NOT_EXPORTED accepts only
		// this app's broadcasts, and every sender here sets this package.
		if (Build.VERSION.SDK_INT >= 33)
		{
			context.registerReceiver(receiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else
		{
			context.registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * 打开安全键盘
	 */
	public final void openKeyboard()
	{
		// Same steps as the immediate tap path and DelayedKbdOpener: optional clear, mask redraw,
		// then launch with buildExtras.
		if (!enabled)
		{
			return;
		}

		if (clearWhenOpen)
		{
			jni.clearPlaintext();
		}

		resetMask();
		Intent kbdActivity = new Intent(context, PEKbdActivity.class);
		kbdActivity.putExtras(buildExtras());
		context.startActivity(kbdActivity);
	}

	/**
	 * 设置公钥类型
	 * @param type 公钥类型
	 */
	public final void setPublicKeyType(String type)
	{
		if (!enabled)
		{
			return;
		}

		jni.setPublicKeyType(type);
	}

	/*
	 * 辅助函数，构建传递给键盘的附加数据
	 */
	public final Bundle buildExtras()
	{
		// Keys must match those PEKbdActivity.onCreate reads. vibrateOnOpen travels as kbdVibrator
		// and drives per-touch vibration there.
		Bundle extras = new Bundle();
		extras.putString("saEditTextName", editTextName);
		extras.putBoolean("kbdVibrator", vibrateOnOpen);
		extras.putInt("textColor", textColor);
		extras.putShort("softkbdType", softKbdType);
		extras.putBoolean("clearWhenOpenKbd", clearWhenOpen);
		extras.putBoolean("whenMaxCloseKbd", whenMaxClose);
		extras.putInt("maxLength", maxLength);
		extras.putBoolean("immersiveStyle", immersiveStyle);
		return extras;
	}

	/**
	 * 设置加密因子
	 * @param factor 加密因子
	 */
	public final void setEncryptFactor(String factor)
	{
		if (!enabled)
		{
			return;
		}

		jni.setEncryptFactor(factor);
	}

	/**
	 * 清空控件数据
	 */
	public final void clear()
	{
		if (!enabled)
		{
			return;
		}

		// Clears the shown text directly rather than through resetMask, then empties the native
		// plaintext.
		setText("");
		jni.clearPlaintext();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect)
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused)
		{
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getWindowToken(), 0);
			// Gaining focus hides any system soft input, so only the secure keyboard takes input.
			setCursorVisible(true);
		} else
		{
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			setCursorVisible(false);
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(this, 0);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Before configure, every touch is consumed so the plain EditText never handles it.
		if (!enabled)
		{
			return true;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			// Only ACTION_UP opens the keyboard. With delayOpen the launch waits 100 ms in
			// DelayedKbdOpener; otherwise the same steps run inline.
			if (delayOpen)
			{
				new Handler().postDelayed(new DelayedKbdOpener(this), 100);
			} else
			{
				if (clearWhenOpen)
				{
					jni.clearPlaintext();
				}

				resetMask();
				Intent kbdActivity = new Intent(context,
						PEKbdActivity.class);
				kbdActivity.putExtras(buildExtras());
				context.startActivity(kbdActivity);
			}
			break;
		default:
			break;
		}
		// The superclass still sees the event. The selection is then forced to the end and any
		// system soft input it raised is hidden again.
		super.onTouchEvent(event);
		setSelection(length());
		((InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return true;
	}

	/**
	 * Each configured PEEditText registers one of these for the same action, so it filters by
	 * PEKbdName and ignores other fields' messages.
	 */
	private final class KbdStatusReceiver extends BroadcastReceiver
	{

		@SuppressLint("Recycle")
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			Bundle values = intent.getExtras();
			if (values.getString("PEKbdName").equals(editTextName))
			{
				String kbdInfo = values.getString("PEKbdInfo");
				if (kbdInfo.equals("kbdchanged"))
				{
					resetMask();
				}

				if (kbdInfo.equals("StartInfo"))
				{
					kbdState = 1;
					if (attachedScroll && autoScroll)
					{
						// Scrolls back to the top first so the measured position is the unscrolled
						// one.
						scrollView.scrollTo(0, 0);
						//屏幕高度
						int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
						//获取控件位置的top值
						int[] location = new int[2];
						getLocationOnScreen(location);
						//直接算父控件高度（控件全露出）时控件所在位置与底边的距离
						scrollOffset = screenHeight - location[1] - getHeight();
						//如果控件没有全露出滑动剩余高度
						if (scrollOffset < scrollTarget)
						{
							scrollView.scrollTo(0, scrollTarget
									- scrollOffset);
						}
					}
				}

				if (kbdInfo.equals("CloseInfo"))
				{
					kbdState = 0;
					if (attachedScroll)
					{
						boolean closedByTouch = values
								.getBoolean("PEKbdTouch");
						// The tap that closed the keyboard is replayed on the host activity as a
						// down and up pair, with the status bar height added to y.
						if (closedByTouch)
						{
							// 捕获点击事件并直接处理
							activity.dispatchTouchEvent(MotionEvent.obtain(
									SystemClock.uptimeMillis(),
									SystemClock.uptimeMillis(),
									MotionEvent.ACTION_DOWN, values.getFloat("X"), values.getFloat("Y")
											+ getStatusBarHeight(), 0));
							activity.dispatchTouchEvent(MotionEvent.obtain(
									SystemClock.uptimeMillis(),
									SystemClock.uptimeMillis(),
									MotionEvent.ACTION_UP, values.getFloat("X"), values.getFloat("Y")
											+ getStatusBarHeight(), 0));
							if (autoScroll)
							{
								scrollView.scrollTo(0, 0);
							}
						} else
						{
							if (autoScroll)
							{
								scrollView.scrollTo(0, 0);
							}
						}
					}
				}
			}
		}

	}
}
