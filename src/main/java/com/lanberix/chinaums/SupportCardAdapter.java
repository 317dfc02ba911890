/*
 * Supplies the rows of the supported-bank list from a list of maps. Each row shows the bank name,
 * a logo, and two status icons driven by the isSupportDaiji and isSupportJieji entries. Row views
 * are recycled through a CardItemHolder kept in the view's tag.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;
import java.util.Map;

class SupportCardAdapter extends BaseAdapter {
	final MySupportCardActivity activity;
	private Context context;
	private ArrayList<Map<String, Object>> cards;

	/**
	 * The holder is reassigned on every getView call, so it only refers to the row currently being
	 * bound.
	 */
	private CardItemHolder holder;

	public SupportCardAdapter(MySupportCardActivity activity,
			final Context context, final ArrayList cList) {
		this.activity = activity;
		this.context = context;
		cards = cList;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(final int pos) {
		return cards.get(pos);
	}

	@Override
	public long getItemId(final int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, final View view, final ViewGroup vg) {
		View cellView = view;
		// Only a new row inflates the layout and looks up its views. A recycled row gets its
		// holder back from the tag set here.
		if (cellView == null) {
			cellView = LayoutInflater.from(context).inflate(
					R.layout.settings_support_card_item, null);
			holder = new CardItemHolder(this);
			holder.logoView = (ImageView) cellView
					.findViewById(R.id.ival_activity_support_card_bank_icon);
			holder.bankNameView = (TextView) cellView
					.findViewById(R.id.text_activity_settings_support_card_bank_name);
			holder.daijiView = (ImageView) cellView
					.findViewById(R.id.ival_activity_settings_support_card_repayment_status);
			holder.jiejiView = (ImageView) cellView
					.findViewById(R.id.ival_activity_settings_support_card_debit_status);
			cellView.setTag(holder);
		} else {
			holder = (CardItemHolder) cellView.getTag();
		}

		String bankNameText = cards.get(pos).get("bankName").toString();
		holder.bankNameView.setText(bankNameText);

		//check if support daiji or jieji
		if (cards.get(pos).containsKey("isSupportDaiji")
				&& cards.get(pos).get("isSupportDaiji").equals("1")) {
			holder.daijiView.setImageResource(R.drawable.support_card_pay);
		} else {
			holder.daijiView.setImageResource(R.drawable.support_card_not_pay);
		}

		if (cards.get(pos).containsKey("isSupportJieji")
				&& cards.get(pos).get("isSupportJieji").equals("1")) {
			holder.jiejiView.setImageResource(R.drawable.support_card_pay);
		} else {
			holder.jiejiView.setImageResource(R.drawable.support_card_not_pay);
		}
		// An empty bank name gets the default no_bank_bg logo; otherwise Common.getBankImg picks
		// the logo from the name.
		if (TextUtils.isEmpty(bankNameText)) {
			holder.logoView.setImageResource(R.drawable.no_bank_bg);
		} else {
			holder.logoView.setImageResource(Common
					.getBankImg(bankNameText));
		}

		return cellView;
	}
}
