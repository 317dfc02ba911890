/*
 * Supplies rows for a list of per-ten-thousand profit figures by date. The constructor reverses
 * the list once, so position 0 holds the last entry the caller supplied. That row is drawn in
 * orange and all others in the shared gray text color. Each row shows the formatted date and the
 * figure formatted by Common.formatTTFProfitPrice.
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
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.Collections;

public final class ProfitPerTenThousandAdapter extends BaseAdapter {
	private ArrayList<ResponseTtfProfitRateItem> rates = null;
	private Context context;

	public ProfitPerTenThousandAdapter(Context context, ArrayList<ResponseTtfProfitRateItem> rates) {
		super();
		this.context = context;
		this.rates = rates;
		if (rates==null)
			this.rates = new ArrayList<ResponseTtfProfitRateItem>();
		// Collections.reverse works in place, so the caller's list is reversed too. For example,
		// entries [d1,d2,d3] display as d3, d2, d1. There is no refresh method, so showing new
		// data means building a new adapter.
		Collections.reverse(this.rates);
	}

	@Override
	public int getCount() {
		return rates.size();
	}

	@Override
	public Object getItem(int position) {
		return rates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder2 holder = null;
		if (view == null) {
			holder = new ViewHolder2();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.ttf_profits_item, null);
			holder.dataText = (TextView) view.findViewById(R.id.ttf_profit_item_data);
			holder.timeText = (TextView) view.findViewById(R.id.ttf_profit_item_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}

		ResponseTtfProfitRateItem rate = rates.get(position);
		holder.timeText.setText(Common.formatTTFDate(rate.transDate));
		holder.dataText.setText(Common.formatTTFProfitPrice(rate.profitPerTenThousand));

		// Both colors are set on every bind because rows are recycled. Without the else branch, a
		// reused top row would keep its orange color further down the list.
		if (position==0) {
			holder.dataText.setTextColor(Color.parseColor("#faa244"));
			holder.timeText.setTextColor(Color.parseColor("#faa244"));
		} else {
			holder.dataText.setTextColor(context.getResources().getColor(
					R.color.public_color_textcolor_gray_one));
			holder.timeText.setTextColor(context.getResources().getColor(
					R.color.public_color_textcolor_gray_one));
		}

		return view;
	}

	final class ViewHolder2 {
		TextView timeText;
		TextView dataText;
	}
}
