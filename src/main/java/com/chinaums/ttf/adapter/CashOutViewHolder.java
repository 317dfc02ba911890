/*
 * Caches a row's date and amount text views together with the owning CashOutAdapter.
 */
package com.chinaums.ttf.adapter;

import android.widget.TextView;

class CashOutViewHolder {
	public TextView dateView;
	public TextView amountView;
	final CashOutAdapter adapter;
	
	CashOutViewHolder(CashOutAdapter adapter) {
		this.adapter = adapter;
	}
}
