/*
 * Builds a popup with a cyclic picker wheel over the given items, a title, and cancel and confirm
 * buttons. show makes the icon view visible and centres the popup on the parent view. Confirm
 * writes the chosen item into the label, and any dismissal hides the icon again through the
 * dismiss listener. setLabel changes which label later confirms write to, since the listener reads
 * the label field at click time.
 */
package com.welbera.chinaums.common.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

public class WheelPopup {
	PopupWindow popup;
	TextView label;
	ImageView icon;
	AbstractWheel wheel;
	
	public WheelPopup(final Context context, final String[] items, final TextView label, ImageView icon, String title) {
		this.icon = icon;
		this.label = label;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(2130903260, null);
		wheel = (AbstractWheel) view.findViewById(2131625173);
		
		((TextView)view.findViewById(2131624302)).setText(title);
		
		//Background.
		icon.getBackground().setAlpha(170);
		//set wheel
		wheel.setCyclic(true);
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(context, items));
        //set default selected position.
        wheel.setCurrentItem(items.length / 2 - 1, false);
		//cancel btn
		view.findViewById(2131624019).setOnClickListener(new WheelCancelClickListener(this));
		//confirm btn
		view.findViewById(2131625175).setOnClickListener(new WheelConfirmClickListener(this, items));
		//popup
		popup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Setting a background, together with setOutsideTouchable and setFocusable, lets touches
		// outside the popup dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.setAnimationStyle(2131230746);
		popup.setOnDismissListener(new WheelDismissListener(this));
	}
	
	public void show(View parentView){
		icon.setVisibility(View.VISIBLE);
		popup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	public void setLabel(TextView label) {
		this.label = label;
	}
}
