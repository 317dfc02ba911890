/*
 * Caches a row's date and amount text views together with the owning CashInAdapter.
 */
package com.chinaums.ttf.adapter;

import android.widget.TextView;

class CashInViewHolder {
	public TextView dateView;
	public TextView amountView;
	final CashInAdapter adapter;
	
	CashInViewHolder(CashInAdapter adapter) {
		this.adapter = adapter;
	}
}
