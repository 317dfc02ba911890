/*
 * List adapter over a fixed string array, showing one text row per item and using the position as
 * the id. Rows are inflated from item_payed_list and sized from the screen dimensions. Each new
 * row keeps its TextView as the view tag, so recycled rows skip the lookup.
 */
package com.welbera.chinaums.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welbera.util.AppConfig;
import com.lanberix.chinaums.R;

class StringArrayAdapter extends BaseAdapter {
	public StringArrayAdapter(ActivityOrderManage activityOrderManage, Context _context, String[] _items) {
		this.activity = activityOrderManage;
		this.context = _context;
		this.items = _items;
	}

	final ActivityOrderManage activity;

	Context context;

	String[] items;

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the string itself; a position outside 0 to length minus 1 throws
		// ArrayIndexOutOfBoundsException.
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cache = null;
		View view = null;
		if (convertView == null) {
			// With a null parent, the layout's own root size attributes are not applied, so the
			// row size has to be set explicitly.
			view = LayoutInflater.from(context)
					.inflate(R.layout.item_payed_list, null);
			// The row size uses integer division of AppConfig values: width is screenWidth / 3 and
			// height is screenHeight / 10. For example, 300 gives a width of 100 and a height of 30.
			view.setLayoutParams(new AbsListView.LayoutParams(AppConfig.screenWidth / 3,
					AppConfig.screenHeight / 10));
			cache = (TextView) view.findViewById(R.id.payed_txt);
			view.setTag(cache);
		} else {
			view = convertView;
			cache = (TextView) view.getTag();
		}
		cache.setText(items[position]);
		return view;
	}
}
