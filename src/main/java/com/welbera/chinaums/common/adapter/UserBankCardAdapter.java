/*
 * Lists a user's bank cards, with the bank name, the card number passed through Common.getCardMac,
 * and a bank icon chosen by Common.getBankImg from the bank name. A row is inflated only when no
 * recycled view is given. Its TextViews and ImageView are kept in a UserBankCardViewHolder stored
 * as the view tag, so a reused row skips the findViewById lookups.
 */
package com.welbera.chinaums.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BankCardLimitInfo;

import java.util.ArrayList;

public class UserBankCardAdapter extends BaseAdapter {
	
	private ArrayList<BankCardLimitInfo> cards =  null;
	private Context context = null;
	
	/**
	 * Takes an Activity and stores it as a plain Context, which is used only to inflate rows.
	 */
	public UserBankCardAdapter(Activity context, ArrayList<BankCardLimitInfo> cards) {
		this.context = context;
		this.cards = cards;
	}
	
	/**
	 * Replaces the list reference without refreshing, so the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setCards(ArrayList<BankCardLimitInfo> cards) {
		this.cards = cards;
	}

	public int getCount() {
		// A null list yields zero rows, so getView never runs against a missing list.
		return (cards != null) ? cards.size() : 0;
	}

	public Object getItem(int position) {
		return (cards != null) ? cards.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UserBankCardViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_user_bank_card, null);
			viewHolder = new UserBankCardViewHolder(this);
			
			viewHolder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
			viewHolder.cardNo = (TextView) convertView.findViewById(R.id.tv_card_no);
			viewHolder.bankIcon = (ImageView) convertView.findViewById(R.id.iv_bank_small_icon);
			
			convertView.setTag(viewHolder);
		} else {
			// Only rows inflated by this adapter reach here, so the tag is always a
			// UserBankCardViewHolder.
			viewHolder = (UserBankCardViewHolder) convertView.getTag();
		}
		
		BankCardLimitInfo card = (BankCardLimitInfo) getItem(position);
		viewHolder.bankName.setText(card.bankName);
		viewHolder.cardNo.setText(Common.getCardMac(card.bankCardNo));
		// The icon resource depends only on bankName, so cards from the same bank share one image.
		viewHolder.bankIcon.setImageResource(Common.getBankImg(card.bankName));
		
		return convertView;
	}

}
