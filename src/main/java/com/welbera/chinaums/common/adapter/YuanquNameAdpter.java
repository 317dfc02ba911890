package com.welbera.chinaums.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welbera.bizapp.CacheItem;

import com.lanberix.chinaums.R;

import java.util.List;

/**
 * Lists the parks (CacheItem entries: type MCCode, value MCName) by name. A null list shows as empty.
 */
public class YuanquNameAdpter extends BaseAdapter {

    private List<CacheItem> items;

    private Context context;

    public YuanquNameAdpter(Context context, List<CacheItem> items) {
        this.context = context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yuanquname_items, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.yuanquname_tv);
        CacheItem item = (CacheItem) getItem(position);
        if (item != null) {
            nameView.setText(item.value);
        }
        return convertView;
    }
}
