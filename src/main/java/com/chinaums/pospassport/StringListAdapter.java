/*
 * Serves a list of strings to an Android list view. Each row is inflated from listitem, and its
 * views are cached in an ItemViewHolder.
 */
package com.chinaums.pospassport;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import com.lanberix.chinaums.R;

public class StringListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<String> items;

	public StringListAdapter(Activity context, ArrayList<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// New rows are inflated and tagged with their holder. Recycled rows reuse the tag, so each
		// row looks its views up only once.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem, null);
			holder = new ItemViewHolder(this);
			holder.textView = (TextView) convertView.findViewById(R.id.id_text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.id_img);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();

		}
		String item = (String) getItem(position);
		// Only the text is set here, and imageView is left as the layout inflated it.
		holder.textView.setText(item);
		return convertView;
	}

}
