package com.welbera.chinaums.querybalance.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;

/**
 * The Class AnimatedImageView.
 */
public class AnimatedImageView extends ImageView {

	/** The animating. */
	boolean animating = false;

	/** The drawable. */
	Drawable drawable;

	/** The frame interval. */
	private int frameInterval = 200;

	/** The handler. */
	Handler handler;

	/** The image resources. */
	int[] imageResources = null;

	/** The timer. */
	Timer timer;

	/**
	 * Instantiates a new animated image view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableClickable();
	}

	/**
	 * Instantiates a new animated image view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		disableClickable();
	}

	/**
	 * Disable clickable.
	 */
	private void disableClickable() {
		setClickable(false);
	}

	/**
	 * Start timer.
	 */
	private synchronized void startTimer() {

		// The flag is set before the timer check, so a call made while a timer still runs keeps
		// that timer going, because AnimationTask reads this flag on every tick.
		animating = true;

		// Only one timer exists at a time. AnimationTask sets timer back to null when it stops, so
		// a later start creates a fresh one.
		if (timer == null) {
			// new Handler() binds to the calling thread's Looper, and frames are posted to it, so
			// the first start must come from the UI thread.
			if (handler == null)
				handler = new Handler();
			AnimationTask task = new AnimationTask(this);
			// A delay of 0 shows the first frame at once. frameInterval is read only here, so
			// changing it takes effect on the next start. For example, 200 ms gives 5 frames per
			// second.
			timer = new Timer();
			timer.scheduleAtFixedRate(task, 0, frameInterval);
		}
	}

	/**
	 * Gets the drawable.
	 * 
	 * @return the drawable
	 */
	@Override
	public Drawable getDrawable() {
		// This returns the stored drawable, not the image currently shown. DrawableRestorer puts
		// it back when animation stops.
		return drawable;
	}

	/**
	 * Gets the frame interval.
	 * 
	 * @return the frame interval
	 */
	public int getFrameInterval() {
		return frameInterval;
	}

	/**
	 * Gets the image resources.
	 * 
	 * @return the image resources
	 */
	public int[] getImageResources() {
		return imageResources;
	}

	/**
	 * Sets the animating.
	 * 
	 * @param animating
	 *            the new animating
	 */
	public void setAnimating(boolean animating) {
		// Passing false does not stop anything here. On the next tick the task sees the flag,
		// cancels the timer and restores the stored drawable.
		this.animating = animating;
		if (animating)
			startTimer();
	}

	/**
	 * Sets the drawable.
	 * 
	 * @param resId
	 *            the new drawable
	 */
	public void setDrawable(int resId) {
		this.drawable = getResources().getDrawable(resId);
	}

	/**
	 * Sets the drawable.
	 * 
	 * @param drawable
	 *            the new drawable
	 */
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	/**
	 * Sets the frame interval.
	 * 
	 * @param frameInterval
	 *            the new frame interval
	 */
	public void setFrameInterval(int frameInterval) {
		this.frameInterval = frameInterval;
	}

	/**
	 * Sets the image resources.
	 * 
	 * @param imageResources
	 *            the new image resources
	 */
	public synchronized void setImageResources(int[] imageResources) {
		// This locks on the view, the same lock FrameUpdater holds while it indexes the array.
		this.imageResources = imageResources;
	}
}
