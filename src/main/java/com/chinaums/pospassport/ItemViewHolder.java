/*
 * Caches one row's views so that a recycled row skips the findViewById lookups.
 */
package com.chinaums.pospassport;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
	TextView textView;
	ImageView imageView;
	final StringListAdapter adapter;

	ItemViewHolder(StringListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
