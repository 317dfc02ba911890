/*
 * Holds the icon, title and two separator views of one convenience tile, so the adapter can rebind
 * a recycled row without looking its views up again.
 */
package com.lanberix.chinaums.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * BizApp视图 Holder
 * 
 */
public class ConvenienceViewHolder {

	final ConvenienceServicesAdapter adapter;

	public ConvenienceViewHolder(ConvenienceServicesAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView icon;
	TextView title;

	View separatorLeft;
	View separatorRight;
}
