/*
 * Shows account transaction records as list rows. Each row gets the transaction type, a signed
 * amount colored by direction, a timestamp rebuilt from the record's date and time fields, and the
 * balance. getView inflates a row or reuses one through the TransactionViewHolder stored as its
 * tag. setItems replaces the list without notifying the view, and a null list counts as empty.
 */
package com.welbera.chinaums.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.TransactionRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TransactionListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<TransactionRecord> items;

    public TransactionListAdapter(Activity context, ArrayList<TransactionRecord> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<TransactionRecord> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransactionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_list_item_transactionlist, null);

            holder = new TransactionViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvshouzhi);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvTransactionrecord);
            holder.balanceView = (TextView) convertView.findViewById(R.id.tvYue);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvPrice);
            convertView.setTag(holder);
        } else {
            holder = (TransactionViewHolder) convertView.getTag();
        }

        TransactionRecord item = (TransactionRecord) getItem(position);
        holder.titleView.setText(item.transType);
        // A non-empty inAmount marks income, shown as "+ " in orange; otherwise outAmount is shown
        // as "- " in black. Each row reads only one of the two amounts.
        if (!Common.isNullOrEmpty(item.inAmount)) {
            holder.amountView.setText("+ " + Common.moneyTran(item.inAmount, 1));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.color_orange));
        } else {
            holder.amountView.setText("- " + Common.moneyTran(item.outAmount, 1));
            holder.amountView.setTextColor(context.getResources().getColor(R.color.common_color_black));
        }
        // transDate and transTime are joined and parsed as "yyyyMMdd" + "HHmmss", then printed as
        // "yyyy-MM-dd HH:mm:ss". On a ParseException the date text stays empty, and the lenient
        // default parser rolls out-of-range fields over instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = "";
        try {
            Date timeDate = sdf.parse(item.transDate + item.transTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateStr = sdf2.format(timeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.dateView.setText(dateStr);
        holder.balanceView.setText("余额：" + Common.moneyTran(item.balance, 1));
        return convertView;
    }


}
