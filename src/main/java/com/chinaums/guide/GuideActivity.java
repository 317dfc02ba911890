/*
 * Shows a full-screen guide whose picture changes in timed steps. onCreate sets up the window,
 * attaches the skip listener to the image, marks the guide as animating, and starts a background
 * thread running AnimationRunnable. That thread sends step messages to the handler, which swaps
 * the images and clears the animating flag after the last step. Both back and skip are refused
 * until then.
 */
package com.chinaums.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.user.SystemBarTintManager;

/**
 * 
 * The Class GuideActivity.
 */
public class GuideActivity extends Activity {

	/** The animation image. */
	ImageView animationImage;

	/** The animating. */
	boolean animating = false;

	/** The handler. */
	@SuppressLint("HandlerLeak")
	Handler handler = new GuideHandler(this);

	@Override
	public void onBackPressed() {
		// Back stays blocked until the handler's final step clears animating; until then a toast
		// is shown instead.
		if (animating) {
			Toast.makeText(this, "正在播放导航动画", Toast.LENGTH_SHORT).show();
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// On KitKat and later the status and navigation bars become translucent and tinting is
		// turned off; both branches load the same layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			setContentView(R.layout.chinaums_guide);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(false);
		} else {
			setContentView(R.layout.chinaums_guide);
		}
		animationImage = (ImageView) findViewById(R.id.animation_pos_img);
		animationImage.setOnClickListener(new SkipClickListener(this));
		// The flag is set before the thread starts, so taps on the image are ignored from the very
		// first frame.
		animating = true;
		Thread animationThread = new Thread(new AnimationRunnable(this));
		animationThread.start();
	}

}
