/*
 * Backs the credit payment history list with the activity's dataItems. Each row shows a bank logo,
 * the bank name, the holder name and the card's last four digits, plus a delete icon shown only
 * while editMode is true. Rows reuse a view holder kept in the view's tag. Each bind attaches new
 * click listeners that carry the row position: one returns the entry to the caller, and the other
 * asks to confirm deletion. The activity owns the list, so callers must call notifyDataSetChanged
 * after changing it or editMode.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class CreditHistoryAdapter extends BaseAdapter {
    final ActivityCreditPaymentsHistory historyActivity;
    /**
     * Set from outside and read on the next getView, so rows redraw only after
     * notifyDataSetChanged.
     */
    public boolean editMode;

    CreditHistoryAdapter(ActivityCreditPaymentsHistory history) {
        editMode = false;
        historyActivity = history;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so getView is not asked for rows while
        // dataItems is null.
        return historyActivity.dataItems != null && historyActivity.dataItems.size() > 0 ? historyActivity.dataItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return historyActivity.dataItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CreditHistoryViewHolder holder;
        // Child views are looked up once per inflated row; recycled views take their holder from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(historyActivity).inflate(0x7f030044, null);
            holder = new CreditHistoryViewHolder(historyActivity);
            holder.titleView = (TextView) convertView.findViewById(0x7f0e015b);
            holder.deleteIcon = (ImageView) convertView.findViewById(0x7f0e0165);
            holder.logoView = (ImageView) convertView.findViewById(0x7f0e01ca);
            holder.itemLayout = (LinearLayout) convertView.findViewById(0x7f0e01cb);
            convertView.setTag(holder);
        } else {
            holder = (CreditHistoryViewHolder) convertView.getTag();
        }
        // Visibility 0 is VISIBLE and 8 is GONE. Both are set on every bind so a recycled row
        // doesn't keep the previous row's state.
        holder.itemLayout.setVisibility(0);
        if (editMode)
            holder.deleteIcon.setVisibility(0);
        else
            holder.deleteIcon.setVisibility(8);
        String bankName = historyActivity.dataItems.get(position).bankName;
        holder.logoView.setImageResource(Common.getBankImg(bankName));
        // Card numbers shorter than four characters give an empty tail; e.g. "6222021234" has
        // length 10 and gives substring(6, 10) = "1234".
        int cardNumberLength = historyActivity.dataItems.get(position).cardNumber.length();
        String lastFourDigits = cardNumberLength >= 4 ? historyActivity.dataItems.get(position).cardNumber.substring(cardNumberLength - 4, cardNumberLength) : "";
        String userName = historyActivity.dataItems.get(position).userName;
        // A blank holder name is replaced by a fixed placeholder text.
        if (TextUtils.isEmpty(userName))
            userName = "\u672A\u77E5\u59D3\u540D";
        String displayText = (new StringBuilder(String.valueOf(bankName))).append("  ").append(userName).append("  \u5C3E\u53F7").append(lastFourDigits).toString();
        holder.titleView.setText(displayText);
        // Listeners are rebuilt on every bind so the captured position matches the row now shown.
        holder.titleView.setOnClickListener(new CreditHistoryItemClickListener(this, position));
        holder.deleteIcon.setOnClickListener(new CreditHistoryDeleteClickListener(this, position));
        return convertView;
    }
}
