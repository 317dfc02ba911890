/*
 * Builds a centred popup holding a spinner wheel over the given strings. Confirming writes the
 * chosen string, with a prefix, into a TextView. The background image is shown while the popup is
 * open and hidden when it is dismissed.
 */
package com.welbera.chinaums.common.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.lanberix.chinaums.R;

public class WheelPopwindow {
	AbstractWheel wView;
	PopupWindow popupWindow;
	ImageView mBg;
	TextView mTv;
	
	public WheelPopwindow(Context context,final String[]ss, TextView tv, ImageView bg, String title){
		this.mBg = bg;
		this.mTv = tv;
		View v = LayoutInflater.from(context).inflate(R.layout.wheelview_layout, null);
		wView =(AbstractWheel) v.findViewById(R.id.timeSelect);
		TextView tvTitle = (TextView) v.findViewById(R.id.title);
		tvTitle.setText(title);
		// An alpha of 170 out of 255 makes the background image partly see-through.
		bg.getBackground().setAlpha(170);
		
		wView.m();
		wView.i();
		
		ArrayWheelAdapter<String> addapter =new ArrayWheelAdapter<String>(context,ss);
		wView.setViewAdapter(addapter);
		// The wheel starts near the middle: 31 entries select index 14, and 12 entries select
		// index 5.
		wView.a(ss.length/2-1);
		
		
		v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		v.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lists longer than 15 entries get the 每月 prefix and shorter ones get 提前, so a
				// 31-entry list always shows 每月 plus the chosen entry.
				if(ss.length>15){
					mTv.setText("每月"+ss[wView.k()]);
				}else{
					mTv.setText("提前"+ss[wView.k()]);
				}
				popupWindow.dismiss();
			}
		});
		
		popupWindow=new PopupWindow(v,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is needed for the outside-touch and focus settings to dismiss the
		// popup on outside taps and on the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mBg.setVisibility(View.GONE);
			}
		});
		
	}
	
	public void showWheelPopwindow(View parent){
		mBg.setVisibility(View.VISIBLE);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	
	public void setMtv(TextView mTv) {
		this.mTv = mTv;
	}
}
