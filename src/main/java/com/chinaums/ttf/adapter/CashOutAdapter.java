/*
 * Supplies rows for a list view of cash-out records. The adapter starts with an empty list and
 * gets its data only through refreshItems. refreshItems replaces null with an empty list, keeps
 * only records whose transStatus is "0", and calls notifyDataSetChanged. Each row shows the
 * formatted date and the redeemed share count prefixed with "- " in green, using the same row
 * layout and holder reuse as the other adapters here.
 */
package com.chinaums.ttf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.ttf.response.ResponseTtfCashOutsItem;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.List;

public final class CashOutAdapter extends BaseAdapter {
	private List<ResponseTtfCashOutsItem> items = null;
	private Context context;

	public CashOutAdapter(Context context) {
		super();
		this.context = context;
		items = null;
		items = new ArrayList<ResponseTtfCashOutsItem>();
		for(int i=0; i<items.size(); i++){
			if (!items.get(i).transStatus.equals("0"))
				items.remove(items.get(i));
		}
	}
	
	/**
	 * The caller's list object is kept as is, so removed entries disappear from it as well. Every
	 * transStatus must be non-null. For statuses ["1","0","2"], only the middle item remains.
	 */
	public void refreshItems(List<ResponseTtfCashOutsItem> items){
		this.items = items;
		if (this.items==null)
			this.items = new ArrayList<ResponseTtfCashOutsItem>();
		// walk backwards so removals do not skip the following entry
		for(int i=this.items.size()-1; i>=0; i--){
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

		ResponseTtfCashOutsItem item = items.get(position);
		holder.timeText.setText(Common.formatTTFDate(item.transDate));
		// redeemShare is shown as received, without passing it through Common.moneyTran.
		holder.dataText.setText("- "+item.redeemShare);

		holder.dataText.setTextColor(Color.parseColor("#4db29c"));

		return view;
	}

	final class ViewHolder2 {
		TextView timeText;
		TextView dataText;
	}
}
