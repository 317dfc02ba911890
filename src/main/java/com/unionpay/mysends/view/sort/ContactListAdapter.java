package com.unionpay.mysends.view.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 按字母索引的列表的适配器：每行用 resId 布局，由子类 populateDataForRow 填写；
 * 分段为各项 getItemForIndex 的首字母（快速滚动时显示）。
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

	private final int resource;
	private final List<String> sections = new ArrayList<String>();
	private final List<Integer> sectionStarts = new ArrayList<Integer>();

	public ContactListAdapter(Context context, int resource, List<ContactItemInterface> items) {
		super(context, resource, items);
		this.resource = resource;
		for (int i = 0; i < items.size(); i++) {
			String letter = letterOf(items.get(i));
			if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
				sections.add(letter);
				sectionStarts.add(i);
			}
		}
	}

	private static String letterOf(ContactItemInterface item) {
		String index = item.getItemForIndex();
		if (index == null || index.length() == 0 || !Character.isLetter(index.charAt(0))) {
			return "#";
		}
		return index.substring(0, 1).toUpperCase(Locale.US);
	}

	/** 填写一行 */
	public abstract void populateDataForRow(View rowView, ContactItemInterface item, int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(resource, parent, false);
		populateDataForRow(row, getItem(position), position);
		return row;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionStarts.isEmpty()) {
			return 0;
		}
		return sectionStarts.get(Math.max(0, Math.min(sectionIndex, sectionStarts.size() - 1)));
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = 0;
		for (int i = 0; i < sectionStarts.size(); i++) {
			if (sectionStarts.get(i) <= position) {
				section = i;
			}
		}
		return section;
	}
}
