/*
 * Holds up to four action bar views (back area, centre title, right image and right text) so
 * callers can fill them in or wire them up after setup. Each constructor sets only some of the
 * fields. The others stay null until a setter assigns them, so callers must null-check any view
 * their constructor didn't supply.
 */
package com.unionpay.mysends.view.actionbar;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Action bar Container
 */
public class ActionBarViewModel {
	private RelativeLayout back;
	private TextView actionBarCenter;
	private ImageView actionBarRight;
	private TextView actionBarRightText;

	public ActionBarViewModel(RelativeLayout back, TextView actionBarCenter) {
		this.back = back;
		this.actionBarCenter = actionBarCenter;
	}

	public ActionBarViewModel(TextView actionBarCenter) {
		this.actionBarCenter = actionBarCenter;
	}

	/**
	 * This overload and the ImageView one below differ only by the third parameter's type, so
	 * passing a bare null literal there is ambiguous and won't compile.
	 */
	public ActionBarViewModel(RelativeLayout back, TextView actionBarCenter, TextView actionBarRightText) {
		this.back = back;
		this.actionBarCenter = actionBarCenter;
		this.actionBarRightText = actionBarRightText;
	}

	/**
	 * With two null arguments this overload, the (RelativeLayout, TextView) one and the
	 * (RelativeLayout, ImageView) one are all ambiguous, so a null needs a cast.
	 */
	public ActionBarViewModel(TextView actionBarCenter, TextView actionBarRightText) {
		this.actionBarCenter = actionBarCenter;
		this.actionBarRightText = actionBarRightText;
	}

	public ActionBarViewModel(RelativeLayout back, TextView actionBarCenter, ImageView actionBarRight) {
		this.back = back;
		this.actionBarCenter = actionBarCenter;
		this.actionBarRight = actionBarRight;
	}

	public ActionBarViewModel(RelativeLayout back, ImageView actionBarRight) {
		this.back = back;
		this.actionBarRight = actionBarRight;
	}

	public TextView getActionBarCenter() {
		return actionBarCenter;
	}

	public ImageView getActionBarRight() {
		return actionBarRight;
	}

	public TextView getActionBarRightText() {
		return actionBarRightText;
	}

	public RelativeLayout getBack() {
		return back;
	}

	public void setActionBarCenter(TextView actionBarCenter) {
		this.actionBarCenter = actionBarCenter;
	}

	public void setActionBarRight(ImageView actionBarRight) {
		this.actionBarRight = actionBarRight;
	}

	public void setActionBarRightText(TextView actionBarRightText) {
		this.actionBarRightText = actionBarRightText;
	}

	public void setBack(RelativeLayout back) {
		this.back = back;
	}



}
