/*
 * Fills a list with electronic cash records, one row per map. Each row shows the map's Amount,
 * Time, Type and Merchant values. Row views are recycled through an EcashViewHolder stored as the
 * row's tag.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.util.HashMap;
import java.util.List;
import com.lanberix.chinaums.R;

class EcashDetailAdapter extends BaseAdapter {
	final EcashDetailActivity activity;
	private LayoutInflater inflater;
	private List<HashMap<String, String>> records;

	/**
	 * paramsList is a raw list whose elements getRecord casts to HashMap<String, String>; it is
	 * stored as given, not copied.
	 */
	public EcashDetailAdapter(EcashDetailActivity activity, Context context,
			List paramsList) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.records = paramsList;
	}

	public HashMap<String, String> getRecord(int position) {
		return ((HashMap) this.records.get(position));
	}

	public int getCount() {
		// A null record list reports zero rows, so the list shows nothing instead of failing.
		return ((this.records == null) ? 0 : this.records.size());
	}

	public Object getItem(int position) {
		return getRecord(position);
	}

	public long getItemId(int position) {
		// Rows have no stable ids; every position reports 0.
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		EcashViewHolder holder;
		// A new row is inflated and its four text views are found once. A recycled row reuses the
		// holder kept in its tag, which setTag sets up just below.
		if (convertView == null) {
			convertView = this.inflater
					.inflate(R.layout.layout_ecash_item, null);

			holder = new EcashViewHolder(this);
			holder.amountView = ((TextView) convertView
					.findViewById(R.id.ecash_detail_item_amount));
			holder.timeView = ((TextView) convertView
					.findViewById(R.id.ecash_detail_item_time));
			holder.typeView = ((TextView) convertView
					.findViewById(R.id.ecash_detail_item_type));
			holder.merchantView = ((TextView) convertView
					.findViewById(R.id.ecash_detail_item_merchant));
			convertView.setTag(holder);
		} else {
			holder = (EcashViewHolder) convertView.getTag();
		}

		// Every text is reset on each call, because a recycled row still shows the previous
		// record's values.
		HashMap data = getRecord(position);

		String field = (String) data.get("Amount");
		// Only the amount is formatted through Common.moneyTran; the other fields are shown as
		// stored.
		holder.amountView.setText(Common.moneyTran(field, 1));

		field = (String) data.get("Time");
		holder.timeView.setText(field);

		field = (String) data.get("Type");
		holder.typeView.setText(field);

		field = (String) data.get("Merchant");
		holder.merchantView.setText(field);

		return convertView;
	}
}
