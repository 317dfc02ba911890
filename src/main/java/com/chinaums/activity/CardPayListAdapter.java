/*
 * Binds ActivityCardPayList.cardList to list rows, building each label from bank name, card type
 * and last four digits and setting the bank icon. Rows are recycled through a CardPayItemHolder
 * kept in the view tag. Each bind attaches fresh tap and delete listeners for that position.
 * deleteMode decides whether delete icons show; the adapter only reads the list, which the
 * activity owns and changes.
 */
package com.chinaums.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.lanberix.chinaums.R;

class CardPayListAdapter extends BaseAdapter {
    final ActivityCardPayList activity;
    /**
     * Read on each getView; rows already on screen change only after notifyDataSetChanged rebinds
     * them.
     */
    public boolean deleteMode = false;

    CardPayListAdapter(ActivityCardPayList activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so no getView call reaches cardList.
        return (activity.cardList == null || activity.cardList.size() <= 0) ? 0 : activity.cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CardPayItemHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_cardpay_item, null);
            holder = new CardPayItemHolder(activity);
            holder.nameText = (TextView) view.findViewById(R.id.cardpay_item_bankname);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.cardpay_item_delete);
            holder.bankIcon = (ImageView) view
                    .findViewById(R.id.cardpay_item_bankicon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CardPayItemHolder) view.getTag();
        }

        if (deleteMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        String bankName = activity.cardList.get(position).bankName;
        holder.bankIcon.setImageResource(Common.getBankImg(bankName));

        String cardname = "";
        // Only type "d" gets the debit label; any other type, "c" included, gets the credit label.
        if (activity.cardList.get(position).cardType.equals("d")) {
            cardname = bankName + " 借记卡";
        } else {
            cardname = bankName + " 信用卡";
        }

        String cardEnd = "";
        int cardLength = activity.cardList.get(position).cardNumber.length();

        // Numbers shorter than four characters get no tail; e.g. "123456789" gives "6789".
        if (cardLength >= 4) {
            cardEnd = activity.cardList.get(position).cardNumber.substring(cardLength - 4, cardLength);
        }
        cardname = cardname + " ( 尾号" + cardEnd + " )";

        holder.nameText.setText(cardname);
        // Listeners are recreated on every bind so a recycled row carries its current position,
        // not the one it had before.
        holder.nameText.setOnClickListener(new CardPayItemClickListener(this, position));
        holder.deleteIcon.setOnClickListener(new CardPayDeleteClickListener(this, position));

        return view;
    }
}
