/*
 * Caches a row's date and amount text views together with the owning ProfitRateAdapter.
 */
package com.chinaums.ttf.adapter;

import android.widget.TextView;

class ProfitRateViewHolder {
	public TextView dateView;
	public TextView amountView;
	final ProfitRateAdapter adapter;
	
	ProfitRateViewHolder(ProfitRateAdapter adapter) {
		this.adapter = adapter;
	}
}
