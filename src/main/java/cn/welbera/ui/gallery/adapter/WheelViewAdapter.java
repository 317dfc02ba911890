/*
 * Supplies a wheel view with its item view, a view for the empty state and the number of items.
 */
package cn.welbera.ui.gallery.adapter;

import android.view.View;

public interface WheelViewAdapter {
	View getItemView();
	
	View getEmptyView();
	
	int getItemCount();
}
