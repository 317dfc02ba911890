/*
 * Feeds a list of strings into a list-style view, one text row per entry. Each row is inflated
 * from item_list_text the first time and then reused, with its TextView kept in a StringHolder
 * stored as the view's tag, so getView only updates the text on recycled rows.
 */
package com.lanberix.chinaums.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.chinaums.R;

import java.util.List;

/**
 * @description:文字列表的Adapter.
 */
public class StringAdapter extends BaseAdapter {
	/** 上下文 */
	public Context context;
	/** 文字列表 */
	public List<String> items;

	/**
	 * 构造函数.
	 * @param context
	 * 上下文
	 * @param items
	 * 数据列表.
	 */
	public StringAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		// A position past the end yields null instead of throwing; negative positions are not
		// guarded.
		return pos < items.size() ? items.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String string;
		StringHolder stringHolder;
		string = items.get(position);
		// A null view means no row is available to recycle; a recycled row must carry a
		// StringHolder tag, or the cast below fails.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_text, parent, false);
			stringHolder = new StringHolder();
			stringHolder.textView = (TextView) view.findViewById(R.id.item_list_text_txt);
			view.setTag(stringHolder);
		} else {
			stringHolder = (StringHolder) view.getTag();
		}
		stringHolder.textView.setText(string);
		return view;
	}

}
