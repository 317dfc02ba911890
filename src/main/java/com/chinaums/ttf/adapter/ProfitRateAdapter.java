/*
 * Supplies list rows of profit rates, each showing a formatted transaction date and profit per ten
 * thousand. The constructor reverses the given list so its last element shows first. getView
 * reuses row views through a ProfitRateViewHolder stored as the view's tag, so each layout is
 * inflated and searched only once. The top row is drawn in orange and the other rows in the grey
 * content color.
 */
package com.chinaums.ttf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.ttf.response.ResponseTtfProfitRateItem;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.Collections;
import com.lanberix.chinaums.R;

public class ProfitRateAdapter extends BaseAdapter {
	private ArrayList<ResponseTtfProfitRateItem> items;
	private Context context;

	public ProfitRateAdapter(Context context, ArrayList<ResponseTtfProfitRateItem> items) {
		super();
		this.context = context;
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<ResponseTtfProfitRateItem>();
		}
		// This reverses the caller's own list rather than a copy, so the caller sees the new order
		// too; for example, [a, b, c] displays as c, b, a.
		Collections.reverse(this.items);
	}

	
	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ProfitRateViewHolder holder = null;
		View view = v;
		if (view == null) {
			holder = new ProfitRateViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.list_item_ttf_detail, null);
			holder.amountView = (TextView) view.findViewById(R.id.item_rate1);
			holder.dateView = (TextView) view.findViewById(R.id.item_title1);
			view.setTag(holder);//通过setTag将ProfitRateViewHolder和convertView绑在一起
		} else {
			holder = (ProfitRateViewHolder) view.getTag();//把ProfitRateViewHolder取出来
		}
		ResponseTtfProfitRateItem item = items.get(position);
		holder.dateView.setText(Common.formatTTFDate(item.transDate));
		holder.amountView.setText(Common.formatTTFProfitPrice(item.profitPerTenThousand));
		// Both colors are set on every call because a reused view may still carry row 0's orange.
		if (position == 0) {
			holder.amountView.setTextColor(Color.parseColor("#faa244"));
			holder.dateView.setTextColor(Color.parseColor("#faa244"));
		} else {
			holder.amountView.setTextColor(context.getResources().getColor(R.color.content_grey));
			holder.dateView.setTextColor(context.getResources().getColor(R.color.content_grey));
		}
		return view;
	}
}
