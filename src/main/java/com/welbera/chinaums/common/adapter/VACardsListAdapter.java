/*
 * Shows bound bank cards, one chinaums_va_card_detail_item row per card. Each row shows the card
 * number passed through Common.getCardMac, the bank name as given, and the logo whose resource id
 * Common.getBankImg returns for that name. Rows are recycled through a LayoutHolder kept in the
 * view tag, and updateList swaps the backing list without notifying the view.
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
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import java.util.ArrayList;

/**
 * 银行卡列表适配器
 * 
 */
public class VACardsListAdapter extends BaseAdapter {

	private ArrayList<IResponseBindCardItem> mlist;
	private Context mcontext;

	/**
	 * 构造函数
	 */
	public VACardsListAdapter(Activity context, ArrayList<IResponseBindCardItem> list) {

		this.mcontext = context;
		this.mlist = list;

	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlist != null ? mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutHolder holder = null;
		// New rows are inflated and their child lookups cached; recycled rows reuse the tagged
		// holder, and all three fields are overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.chinaums_va_card_detail_item, null);
			holder = new LayoutHolder();

			holder.cardNoView = (TextView) convertView.findViewById(R.id.ci_card_no);
			holder.cardBankView = (TextView) convertView.findViewById(R.id.ci_card_bank);
			holder.bankImage = (ImageView) convertView.findViewById(R.id.imageView_banklogo);

			convertView.setTag(holder);
		} else {
			holder = (LayoutHolder) convertView.getTag();
		}
		IResponseBindCardItem itemCard = (IResponseBindCardItem) getItem(position);
		
		holder.cardNoView.setText(Common.getCardMac(itemCard.bankCardNo));
		holder.cardBankView.setText(itemCard.bankName);
		holder.bankImage.setImageResource(Common.getBankImg(itemCard.bankName));

		return convertView;
	}

	class LayoutHolder {
		TextView	cardNoView;
		TextView	cardBankView;
		ImageView	bankImage;
	}

	/**
	 * Replaces the reference only; call notifyDataSetChanged afterwards to redraw.
	 */
	public void updateList(ArrayList<IResponseBindCardItem> list) {
		this.mlist = list;
	}
}
