/*
 * List adapter that shows each bound card of ActivitySelectPayMode as a title (shortened bank name
 * plus card kind) and a line with the last four digits. Rows are recycled through a CardViewHolder
 * kept in the view tag, and every bind attaches a fresh CardItemClickListener that returns the
 * chosen card. setCards swaps the list, and the caller must then call notifyDataSetChanged, as
 * SelectPayModeCardListUpdater does.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BankCardLimitInfo;

import java.util.ArrayList;
import com.lanberix.chinaums.R;

class CardListAdapter extends BaseAdapter {
    ArrayList<BankCardLimitInfo> cards;
    private Context context;
    final ActivitySelectPayMode activity;

    /**
     * Accepts a raw ArrayList and stores it as the card list without checking its element type.
     */
    CardListAdapter(ActivitySelectPayMode activitySelectPayMode, Context context, ArrayList temp) {
        activity = activitySelectPayMode;
        this.context = context;
        cards = temp;
    }

    public void setCards(ArrayList<BankCardLimitInfo> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any cards arrive, and
        // getItem is not reached in that state.
        return (cards == null || cards.size() <= 0) ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;

        // A new row is inflated only when there is nothing to recycle; otherwise the holder saved
        // in the tag is reused.
        if (null == convertView) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_pay_card_item, null);
            holder = new CardViewHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.ilifepay_card_item_title_t);
            holder.cardNoView = (TextView) convertView.findViewById(R.id.ilifepay_card_item_cardno_t);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        String cardType = cards.get(position).debitCreditFlag;
        //限定银行名称显示的个数
        String displayBankName = Common.getPreBankName(cards.get(position).bankName, 4);
        String cardTypeName = "";
        // Flag "0" or "d"/"D" gives the balance label, and "1" or "c"/"C" gives the credit label;
        // any other flag leaves the suffix empty. Example: flag "C" shows the shortened bank name
        // followed by the credit string.
        if (cardType.equals("0") || cardType.equalsIgnoreCase("d"))
            cardTypeName = context.getResources().getString(R.string.balance);
        else if (cardType.equals("1") || cardType.equalsIgnoreCase("c"))
            cardTypeName = context.getResources().getString(R.string.credit);

        holder.titleView.setText(displayBankName + cardTypeName);
        holder.cardNoView.setText(context.getResources().getString(R.string.last_four) + Common.getCardTail4Nums(cards.get(position).bankCardNo));
        // A new listener on each bind keeps the position in step with whatever row the recycled
        // view now shows.
        convertView.setOnClickListener(new CardItemClickListener(this, position));
        return convertView;
    }
}
