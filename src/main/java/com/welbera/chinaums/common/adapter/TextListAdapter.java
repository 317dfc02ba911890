/*
 * Shows each PrePaidCardBin's cardName as one text row. getView inflates a row on first use and
 * keeps its text view in a TextListViewHolder stored as the tag, then reuses that holder for
 * recycled rows. A null list counts as empty, and getItem returns null for it.
 */
package com.welbera.chinaums.common.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.model.PrePaidCardBin;

import java.util.List;

public class TextListAdapter extends BaseAdapter {

    private List<PrePaidCardBin> items = null;

    private Activity activity = null;

    public TextListAdapter(Activity activity, List<PrePaidCardBin> items,
                           boolean encrypted) {
        this.items = items;
        this.activity = activity;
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
        TextListViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the inflated root's own layout params are not applied, and the
            // list supplies default row params.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.common_list_item_text, null);

            holder = new TextListViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tvTx_Text);
            convertView.setTag(holder);
        } else {
            holder = (TextListViewHolder) convertView.getTag();
        }

        PrePaidCardBin item = (PrePaidCardBin) getItem(position);
        // A null item skips setText, so a recycled row keeps the name it showed before.
        if (item != null) {
            holder.nameView.setText(item.cardName);
        }

        return convertView;
    }

}
