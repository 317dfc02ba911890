/*
 * Inflates a row layout, tags the row with this holder and caches child views by id. obtain
 * returns the holder tagged on a recycled row or builds a new one with a freshly inflated row;
 * findView looks each id up once and keeps the result in a SparseArray for later calls.
 */
package com.welbera.chinaums.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GenericViewHolder {

    private View itemView;

    private final SparseArray<View> views = new SparseArray<View>();

    public GenericViewHolder(Context context, ViewGroup root, int layout, int position) {
        // Inflating against root with attachToRoot false gives the row layout params from the
        // parent type while leaving it to the list to add the row.
        itemView = LayoutInflater.from(context).inflate(layout, root, false);
        itemView.setTag(this);
    }

    public static GenericViewHolder obtain(View view, Context context, ViewGroup root, int layout, int position) {
        if (view == null) {
            return new GenericViewHolder(context, root, layout, position);
        }
        return (GenericViewHolder) view.getTag();
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View retView = views.get(id);
        // A null from findViewById is stored, but it reads back the same as an absent key, so an
        // id missing from the layout is searched again on each call.
        if (retView == null) {
            retView = itemView.findViewById(id);
            views.put(id, retView);
        }
        return (T) retView;
    }
}
