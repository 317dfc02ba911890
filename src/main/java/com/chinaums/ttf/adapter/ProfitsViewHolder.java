/*
 * Caches a row's date and amount text views together with the owning ProfitsAdapter.
 */
package com.chinaums.ttf.adapter;

import android.widget.TextView;

class ProfitsViewHolder {
	public TextView dateView;
	public TextView amountView;
	final ProfitsAdapter adapter;
	
	ProfitsViewHolder(ProfitsAdapter adapter) {
		this.adapter = adapter;
	}
}
