/*
 * Shows notification records as list rows. getCount and getItem read whatever list is currently
 * held and treat a null list as empty. getView inflates a row or reuses a recycled one, then sets
 * a read or unread icon, a promotion badge, the time and the content text. setItems only replaces
 * the list reference, so the list view redraws only when the caller notifies it afterwards.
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

import cn.welbera.notification.NotificationRecord;

import com.lanberix.chinaums.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CardListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<NotificationRecord> items;

    public CardListAdapter(Activity context, ArrayList<NotificationRecord> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<NotificationRecord> items) {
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
        CardListViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached in a holder stored as the tag; a recycled row reuses that holder, so
        // findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_list_item_fragment_card_wallet, null);

            holder = new CardListViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvPosition2);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tvCongratulations);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivMassage);
            holder.promoView = (ImageView) convertView.findViewById(R.id.ivPromo);
            convertView.setTag(holder);
        } else {
            holder = (CardListViewHolder) convertView.getTag();
        }

        NotificationRecord item = (NotificationRecord) getItem(position);
        // An isRead value of 0 picks the unread icon and any other value picks the read one; both
        // branches set the image because a recycled row still shows its previous icon.
        if (item.getIsRead() == 0) {
            holder.iconView.setImageResource(R.drawable.im_prompt1);
        } else {
            holder.iconView.setImageResource(R.drawable.im_prompt2);
        }
        // The badge shows only when extraJson parses and has a non-empty promotion_biz; a missing
        // key or any exception while parsing hides it, and every path sets the visibility so a
        // recycled row never keeps a stale badge.
        try {
            JSONObject jo = new JSONObject(item.getExtraJson());
            String type = jo.optString("promotion_biz");
            if (android.text.TextUtils.isEmpty(type)) {
                holder.promoView.setVisibility(View.GONE);
            } else {
                holder.promoView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            holder.promoView.setVisibility(View.GONE);
        }
        // Appending an empty string turns the value into text for setText, so a null value shows
        // as "null".
        holder.titleView.setText(item.getTime() + "");
        holder.subtitleView.setText(item.getNotificationContent() + "");
        return convertView;
    }

}
