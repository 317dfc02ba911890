package com.chinaums.open.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.opensdk.download.model.BasePack;
import com.lanberix.chinaums.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of business packs: icon and name (layout open_app_item).
 */
public class OpenAppAdapter<T extends BasePack> extends BaseAdapter {

    private final Context context;

    private final List<T> items = new ArrayList<T>();

    public OpenAppAdapter(Context context, List<T> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** Replaces the rows. */
    public void update(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.open_app_item, parent, false);
        T pack = items.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(pack.getName());
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        if (pack.getIconUrl() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(pack.getIconUrl(), icon);
        }
        return view;
    }
}
