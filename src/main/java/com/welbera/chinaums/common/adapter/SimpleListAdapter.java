/*
 * Base adapter for lists whose rows all use one layout id. getView asks GenericViewHolder.obtain
 * for a holder, passing the recycled view, context, parent, layout and position, then hands it to
 * the subclass's bindView and returns the holder's item view. Subclasses only fill in bindView.
 */
package com.welbera.chinaums.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;
    protected int layoutId;

    public SimpleListAdapter(Context context, List<T> items, int layoutId) {
        this.items = items;

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Receives the whole list and the position, so a subclass can read neighbouring items as well.
     */
    protected abstract void bindView(GenericViewHolder view, List<T> items,
                                     int position);

    @Override
    public int getCount() {
        // Unlike the other adapters, this one does not guard against null, so the list passed in
        // must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GenericViewHolder holder = GenericViewHolder.obtain(convertView, context,
                parent, layoutId, position);
        bindView(holder, items, position);
        return holder.getItemView();
    }
}
