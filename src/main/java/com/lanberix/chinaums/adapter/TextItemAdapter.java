/*
 * Shows the bankName of each BankInfo as a text row, using the same row layout and the same
 * tag-based recycling of an ItemHolder as the plain string adapter. getEntry gives callers the
 * whole BankInfo behind a row, while getItem gives only its name. setItems swaps the backing list
 * in place.
 */
package com.lanberix.chinaums.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.user.response.BankInfo;

import java.util.List;

/**
 * @description:文字列表的Adapter.
 */
public class TextItemAdapter extends BaseAdapter {
	/** 上下文 */
	public Context context;
	/** 文字列表 */
	public List<BankInfo> items;

	/**
	 * 构造函数.
	 * @param context
	 * 上下文
	 * @param items
	 * 数据列表.
	 */
	public TextItemAdapter(Context context, List<BankInfo> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * 得到指定位置的实体.
	 * @param index
	 * 位置
	 * @return
	 * 指定位置的实体
	 */
	public BankInfo getEntry(int index) {
		// Returns the whole BankInfo, or null when the index is past the end.
		return index < items.size() ? items.get(index) : null;
	}

	/** 重置数据. */
	public void setItems(List<BankInfo> items) {
		// BaseAdapter does not redraw on its own here; the list view shows the new data only after
		// notifyDataSetChanged is called.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		// Unlike getEntry, this returns the bank name String, not the BankInfo.
		return pos < items.size() ? items.get(pos).bankName : null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		String string;
		ItemHolder itemHolder;
		string = items.get(position).bankName;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_text, parent, false);
			itemHolder = new ItemHolder();
			itemHolder.textView = (TextView) view.findViewById(R.id.item_list_text_txt);
			view.setTag(itemHolder);
		} else {
			// Recycled rows were tagged with an ItemHolder when first inflated, which makes this
			// cast hold.
			itemHolder = (ItemHolder) view.getTag();
		}
		itemHolder.textView.setText(string);
		return view;
	}

}
