/*
 * Caches a row's date and amount text views together with the owning SevenDayRateAdapter instance.
 */
package com.chinaums.ttf.adapter;

import android.widget.TextView;

class SevenDayRateViewHolder {
	public TextView dateView;
	public TextView amountView;
	final SevenDayRateAdapter adapter;
	
	SevenDayRateViewHolder(SevenDayRateAdapter adapter) {
		this.adapter = adapter;
	}
}
