/*
 * Replaces an Activity's action bar with one of two custom layouts and returns that layout's key
 * views in an ActionBarViewModel. Both methods first clear the title, turn on the custom view and
 * hide the home icon, then set the layout. They pick the back arrow by Constans.customerSource:
 * "02" shows a separate back icon and a different title background colour, and any other value
 * shows the default back icon. The image variant puts an ImageView on the right, and the text
 * variant puts a TextView there.
 */
package com.unionpay.mysends.view.actionbar;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;

/**
 * Action bar View Helper.
 */
public final class ActionBarHelper {

	/**
	 * Needs the Activity to have an action bar, because a null from getActionBar() makes the next
	 * call throw a NullPointerException.
	 */
	@SuppressLint("NewApi")
	public static ActionBarViewModel setupImageActionBar(Activity context) {
		ActionBar actionBar = context.getActionBar();
		actionBar.setTitle("");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setCustomView(R.layout.actionbar_image);
		View v = actionBar.getCustomView();

		RelativeLayout back = (RelativeLayout) v
				.findViewById(R.id.rl_actionbar_back);
		// customerSource must be non-null, since equals is called on it.
		if (Constans.customerSource.equals("02")) {
			v.findViewById(R.id.iv_syt_back_actionbar).setVisibility(
					View.VISIBLE);
			v.findViewById(R.id.rl_title).setBackgroundResource(
					R.color.syt_title_background);
		} else {
			v.findViewById(R.id.iv_back_actionbar).setVisibility(View.VISIBLE);
		}

		TextView actionBarName = (TextView) v
				.findViewById(R.id.tv_content_actionbar);
		ImageView actionBarRight = (ImageView) v.findViewById(R.id.iv_right_image_actionbar);
		// Uses the ImageView constructor, so getActionBarRightText on this model returns null.
		return new ActionBarViewModel(back, actionBarName, actionBarRight);
	}

	/**
	 * Same steps as setupImageActionBar but with the right-text layout.
	 */
	@SuppressLint("NewApi")
	public static ActionBarViewModel setupTextActionBar(Activity context) {
		ActionBar actionBar = context.getActionBar();
		actionBar.setTitle("");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setCustomView(R.layout.actionbar_right_text);
		View v = actionBar.getCustomView();

		RelativeLayout back = (RelativeLayout) v
				.findViewById(R.id.rl_back_actionbar_right_text);

		if (Constans.customerSource.equals("02")) {
			v.findViewById(R.id.iv_back_syt_actionbar_right_text)
					.setVisibility(View.VISIBLE);
			v.findViewById(R.id.rl_title_actionbar_right_text)
					.setBackgroundResource(R.color.syt_title_background);
		} else {
			v.findViewById(R.id.iv_back_actionbar_right_text).setVisibility(
					View.VISIBLE);
		}
		TextView actionBarName = (TextView) v
				.findViewById(R.id.tv_conten_actionbar_right_text);
		TextView actionBarRightText = (TextView) v
				.findViewById(R.id.tv_right_conten_actionbar_right_text);
		// Uses the TextView constructor, so getActionBarRight on this model returns null.
		return new ActionBarViewModel(back, actionBarName, actionBarRightText);
	}

}
