/*
 * Supplies rows for a list of daily profits, leaving out days whose dayProfit is exactly the
 * string "0". The constructor copies the remaining entries into a new list, which getCount,
 * getItem and getView then read. The caller's list is not modified. Rows show the formatted date
 * and the profit passed through Common.moneyTran with 2 as its second argument. Position 0 is
 * drawn in orange and the other rows in gray.
 */
package com.chinaums.ttf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.ttf.response.ResponseTtfProfitsItem;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;

public final class ProfitsAdapter extends BaseAdapter {
	private ArrayList<ResponseTtfProfitsItem> items = null;
	private Context context;

	public ProfitsAdapter(Context context, ArrayList<ResponseTtfProfitsItem> items) {
		super();
		this.context = context;
		this.items = items;
		if (items==null)
			this.items = new ArrayList<ResponseTtfProfitsItem>();
		// Filtering happens after the null check, so filterZeroProfits always receives a list.
		this.items = filterZeroProfits(this.items);
	}

	/**
	 * Builds a new list and keeps the original order. The test compares strings, so a null
	 * dayProfit is kept, and so is any other spelling of zero. For example,
	 * ["0","1.5",null,"0.00"] keeps the last three entries.
	 */
	private static ArrayList<ResponseTtfProfitsItem> filterZeroProfits(
			ArrayList<ResponseTtfProfitsItem> items) {
		ArrayList<ResponseTtfProfitsItem> newItems = new ArrayList<ResponseTtfProfitsItem>();
		for(int i = 0; i<items.size(); i++){
			ResponseTtfProfitsItem profit = items.get(i);
			if (!"0".equals(profit.dayProfit))
				newItems.add(profit);
		}
		return newItems;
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

		ResponseTtfProfitsItem item = items.get(position);
		holder.timeText.setText(Common.formatTTFDate(item.transDate));
		
		holder.dataText.setText(Common.moneyTran(item.dayProfit, 2));

		// Both text colors are set on every bind because a recycled row may still carry the
		// previous row's colors.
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
