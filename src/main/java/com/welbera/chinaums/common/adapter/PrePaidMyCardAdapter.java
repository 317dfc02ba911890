/*
 * Supplies a list view with one row per prepaid card, showing the card number passed through
 * Common.getCardMac and the card name. Rows are inflated once and then reused through a view
 * holder kept in the row's tag. Each bind attaches a click listener built from this adapter and
 * the row's card. The adapter also holds an UnbindCallback that callers register through
 * setUnbindCallback.
 */
package com.welbera.chinaums.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.model.PrePaidCardBin;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.util.List;

public class PrePaidMyCardAdapter extends BaseAdapter {

	/**
	 * Fixed at construction, since no setter changes it, so applying it only when a row is first
	 * inflated is enough for recycled rows too.
	 */
	private boolean            layoutVisible = true;
	private List<PrePaidCardBin> cards           = null;
	private Context            context       = null;

	UnbindCallback             unbindCallback;

	public void setUnbindCallback(UnbindCallback callback) {
		this.unbindCallback = callback;
	}


	public PrePaidMyCardAdapter(Context context, List<PrePaidCardBin> cards, boolean layoutVisible) {
		this.cards = cards;
		this.context = context;
		this.layoutVisible = layoutVisible;
	}


	/**
	 * Only swaps the list reference, so the list shows the new cards only after
	 * notifyDataSetChanged is called.
	 */
	public void setCards(List<PrePaidCardBin> cards) {
		this.cards = cards;
	}


	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are not reached for it.
		return (cards != null) ? cards.size() : 0;
	}


	public Object getItem(int position) {
		return (cards != null) ? cards.get(position) : null;
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		PrePaidMyCardViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pre_paid_my_card, null);
			LinearLayout containerLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_container);
			// GONE hides the whole tappable container, and that removes the row's click target as
			// well.
			if (layoutVisible) {
				containerLayout.setVisibility(View.VISIBLE);
			} else {
				containerLayout.setVisibility(View.GONE);
			}
			viewHolder = new PrePaidMyCardViewHolder(this);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.container = (LinearLayout) convertView
					.findViewById(R.id.ll_container);
			viewHolder.amountView = (TextView) convertView
					.findViewById(R.id.tv_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PrePaidMyCardViewHolder) convertView.getTag();
		}

		// A null card leaves the reused row showing whatever values it was last bound with.
		PrePaidCardBin card = (PrePaidCardBin) getItem(position);
		if (card != null) {
			//卡号
			viewHolder.titleView.setText(Common.getCardMac(card.cardNo));
			// A new listener is built on every bind so that a recycled row clicks through to its
			// current card and not to the card it showed earlier.
			viewHolder.container.setOnClickListener(new PrePaidMyCardClickListener(this, card));
			viewHolder.amountView.setText(card.cardName);
		}

		return convertView;
	}

	public interface UnbindCallback {
		public void onUnbind(Object info);
	}

}
