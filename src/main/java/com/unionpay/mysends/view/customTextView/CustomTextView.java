/*
 * A TextView whose two-argument setTypeface ignores the typeface it is given and loads a font from
 * the app's assets instead. It loads one file for bold and another for every other style.
 */
package com.unionpay.mysends.view.customTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomTextView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}


	@Override
	public void setTypeface(Typeface tf,int style) {
		// The one-argument super call isn't overridden here, so it doesn't loop back into this
		// method.
		if(style == Typeface.BOLD){//为黑体不加粗
			tf = Typeface.createFromAsset(getContext().getAssets(),
					"simhei.ttf");
			super.setTypeface(tf);
		}else{
			// The font file is read from assets again on every call.
			tf = Typeface.createFromAsset(getContext().getAssets(),
					"assets/STHeiti_Light.ttf");
			super.setTypeface(tf);
		}
	}

}
