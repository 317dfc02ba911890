package com.unionpay.mysends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.model.CsvInfo;

import java.util.List;

/**
 * 地区选择的一列：每行显示一个地区名称（ms_item_area 中的 area_name）。
 */
public class AreaAdapter extends BaseAdapter {

	private final List<CsvInfo> list;
	private final LayoutInflater inflater;

	public AreaAdapter(Context context, List<CsvInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ms_item_area, null);
		}
		((TextView) convertView.findViewById(R.id.area_name)).setText(list.get(position).getAreaName());
		return convertView;
	}
}
