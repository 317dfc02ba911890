/*
 * Supplies rows for a list view of cash-in records, keeping only records whose transStatus is "0".
 * The constructor and refreshItems each take a list, replace null with an empty one and drop every
 * other status. As a result, getCount, getItem and getView only see the filtered entries.
 * refreshItems then calls notifyDataSetChanged so the list redraws. Each row shows the formatted
 * date and the amount with a "+ " prefix in orange, and recycled rows are reused through a holder
 * kept in the view tag.
 */
package com.chinaums.ttf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.ttf.response.ResponseTtfCashInsItem;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.List;

public final class CashInAdapter extends BaseAdapter {
	/**
	 * This holds the same list object the caller passed, so the status filter also removes entries
	 * from the caller's list.
	 */
	private List<ResponseTtfCashInsItem> items = null;
	private Context context;

	public CashInAdapter(Context context, List<ResponseTtfCashInsItem> items) {
		super();
		this.context = context;
		this.items = items;
		if (items==null)
			this.items = new ArrayList<ResponseTtfCashInsItem>();
		// walk backwards so removals do not skip the following entry
		for(int i=this.items.size()-1;i>=0;i--){
			// Every item needs a non-null transStatus, since equals is called on it. For example,
			// statuses ["0","1","0"] leave two items.
			if (!this.items.get(i).transStatus.equals("0"))
				this.items.remove(this.items.get(i));
		}
		
	}
	
	public void refreshItems(List<ResponseTtfCashInsItem> items){
		this.items = items;
		if (this.items==null)
			this.items = new ArrayList<ResponseTtfCashInsItem>();
		// walk backwards so removals do not skip the following entry
		for(int i=this.items.size()-1;i>=0;i--){
			if (!this.items.get(i).transStatus.equals("0"))
				this.items.remove(this.items.get(i));
		}
		this.notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder2 holder = null;
		// A null view means there is no recycled row to reuse. A new row is inflated and its two
		// text views are cached in a holder stored as the tag, and a recycled row gets its holder
		// back from that tag.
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

		ResponseTtfCashInsItem item = items.get(position);
		holder.timeText.setText(Common.formatTTFDate(item.transDate));
		holder.dataText.setText("+ "+Common.moneyTran(item.transAmt, 2));

		holder.dataText.setTextColor(Color.parseColor("#faa244"));

		return view;
	}

	final class ViewHolder2 {
		TextView timeText;
		TextView dataText;
	}
}
