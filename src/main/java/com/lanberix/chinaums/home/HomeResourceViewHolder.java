/*
 * Holds the badge icon, main image, title and version subtitle of one home grid cell, so
 * HomeResourceAdapter can rebind a recycled view without looking its views up again.
 */
package com.lanberix.chinaums.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 资源视图 Holder
 * 
 */
public class HomeResourceViewHolder {
	final HomeResourceAdapter adapter;

	public HomeResourceViewHolder(HomeResourceAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	ImageView image;
	TextView title;
	TextView subtitle;
}
