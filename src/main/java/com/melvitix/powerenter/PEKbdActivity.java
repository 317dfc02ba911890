/*
 * Full-screen activity hosting the secure keyboard. It reads the field's settings from the launch
 * extras, builds a native handle from the field name, and shows a translucent GLSurfaceView drawn
 * by KbdRenderer and fed by KbdTouchListener. It reports to the owning PEEditText only through
 * broadcasts carrying that name: StartInfo from onStart, and CloseInfo from the back key or a
 * closing touch. While active is set, onPause warns if the top app is neither this one nor a
 * system app.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PEKbdActivity extends Activity
{

	float screenWidth;
	float screenHeight;
	PEJNILib jni;
	Vibrator vibrator;
	private GLSurfaceView glView;
	int orientation;
	/**
	 * Last regular key code returned by the engine; KbdTouchListener compares it with maxLength.
	 */
	int lastKey;
	boolean vibrateOnTouch;
	String editTextName;
	private RelativeLayout rootLayout;
	TextView displayView;
	boolean whenMaxClose;
	int maxLength;
	boolean active = true;
	private boolean immersiveStyle;

	/**
	 * Created during field initialization, before onCreate; they read this activity's fields only
	 * once callbacks start.
	 */
	private GLSurfaceView.Renderer renderer = new KbdRenderer(this);
	private View.OnTouchListener touchListener = new KbdTouchListener(this);

	public static int getSdkVersion()
	{
		// Parses the string form of the SDK level; a non-numeric value throws
		// NumberFormatException.
		return Integer.valueOf(Build.VERSION.SDK);
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must precede setContentView, which every branch below calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle editTextStyle = getIntent().getExtras();
		editTextName = editTextStyle.getString("saEditTextName");
		vibrateOnTouch = editTextStyle.getBoolean("kbdVibrator");
		whenMaxClose = editTextStyle.getBoolean("whenMaxCloseKbd");
		maxLength = editTextStyle.getInt("maxLength");
		immersiveStyle = editTextStyle.getBoolean("immersiveStyle");
		// 构建JNI对象
		jni = new PEJNILib(editTextStyle.getString("saEditTextName"));
		active = true;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// In landscape the keyboard style is forced to 0.
		if ((screenWidth > screenHeight)) // 横屏
		{
			jni.setSoftKbdType((short) 0);
		}

		int systemVersion = getSdkVersion();

		// Three layouts: SDK 10 adds a text view primed by KbdInitTask, SDK 19 and above with
		// immersiveStyle uses a translucent status bar, and all other cases get a plain full-size
		// layout.
		if (systemVersion == 10)
		{
			rootLayout = new RelativeLayout(this);
			// FLAG_SECURE keeps the window out of screenshots and non-secure displays.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			setContentView(rootLayout);

			glView = new GLSurfaceView(this);
			// 设置为顶层窗口
			glView.setZOrderOnTop(true);
			// 8-bit RGBA with a 16-bit depth buffer and no stencil; alpha is needed for the
			// translucent format set next.
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			// 设置透明
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			glView.setRenderer(renderer);
			glView.setOnTouchListener(touchListener);

			LayoutParams kbdLayout = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			glView.setLayoutParams(kbdLayout);
			rootLayout.addView(glView);

			// 文字显示控件
			displayView = new TextView(this);
			displayView.setFocusable(false);
			displayView.setGravity(Gravity.TOP);
			kbdLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			displayView.setLayoutParams(kbdLayout);
			displayView.setText("a");
			rootLayout.addView(displayView);

			// 延时绘制
			new Handler().postDelayed(new KbdInitTask(this), 50);
		} else if (systemVersion >= 19 && immersiveStyle) // 沉浸式显示
		{
			rootLayout = new RelativeLayout(this);
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			rootLayout.setFitsSystemWindows(true);
			rootLayout.setClipToPadding(true);
			setContentView(rootLayout);

			glView = new GLSurfaceView(this);

			// 设置为顶层窗口并透明
			glView.setZOrderOnTop(true);
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

			glView.setRenderer(renderer);
			glView.setOnTouchListener(touchListener);

			rootLayout.addView(glView);
		} else
		{
			rootLayout = new RelativeLayout(this);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			rootLayout.setFitsSystemWindows(true);
			setContentView(rootLayout);

			glView = new GLSurfaceView(this);
			// 设置为顶层窗口
			glView.setZOrderOnTop(true);
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			// 设置透明
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			glView.setRenderer(renderer);
			glView.setOnTouchListener(touchListener);
			LayoutParams kbdLayout = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			glView.setLayoutParams(kbdLayout);
			rootLayout.addView(glView);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes like the close key but without a touch position. active stays true here, so
		// the pause that follows finish still runs the foreground check.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0)
		{

			Intent intent = new Intent();
			intent.setAction("com.melvitix.powerenter.action.Send_msg");
			intent.setPackage(getPackageName());
			intent.putExtra("PEKbdName", editTextName);
			intent.putExtra("PEKbdInfo", "CloseInfo");
			intent.putExtra("PEKbdTouch", false);
			sendBroadcast(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		// Skipped once a close path has cleared active; otherwise a checker built now captures the
		// top app at this pause.
		if (active)
		{
			ForegroundAppChecker appChecker = new ForegroundAppChecker(
					PEKbdActivity.this);
			if (!appChecker.isForeground(PEKbdActivity.this))
			{
				Toast.makeText(
						getApplicationContext(),
						"安全键盘已进入后台，为保障您的安全，请关闭安全键盘",
						Toast.LENGTH_LONG).show();
			}
		}
		super.onPause();
		// The GL view pauses and resumes with the activity so its render thread stops while the
		// activity is not in front.
		glView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		glView.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Sent on every start, including a return from the background, so PEEditText scrolls again
		// each time the keyboard reappears.
		Intent intent = new Intent();
		intent.setAction("com.melvitix.powerenter.action.Send_msg");
		intent.setPackage(getPackageName());
		intent.putExtra("PEKbdName", editTextName);
		intent.putExtra("PEKbdInfo", "StartInfo");
		sendBroadcast(intent);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
