package com.chinaums.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The Class PointWidget.
 */
public class PointWidget extends LinearLayout {

	/** The context. */
	Context context;

	/** The layout params. */
	LinearLayout.LayoutParams layoutParams;

	/** The views. */
	ArrayList<View> views;

	/**
	 * Instantiates a new point widget.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public PointWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Wrap-content on both axes; the list starts empty and children line up horizontally.
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		views = new ArrayList<View>();
		setOrientation(HORIZONTAL);
	}
}
