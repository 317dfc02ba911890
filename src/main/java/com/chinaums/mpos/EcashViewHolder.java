/*
 * Holds the four text views of one electronic cash row, so the adapter can refill a recycled row
 * without looking them up again.
 */
package com.chinaums.mpos;

import android.widget.TextView;

public final class EcashViewHolder {
	public TextView amountView;
	public TextView timeView;
	public TextView typeView;
	public TextView merchantView;
	final EcashDetailAdapter adapter;

	public EcashViewHolder(EcashDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
