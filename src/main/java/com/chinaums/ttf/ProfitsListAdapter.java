/*
 * Fills the profits dropdown with one tab label per string. The icon is shown only on the tab
 * whose position equals the activity's current pageType.
 */
package com.chinaums.ttf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.adapter.GenericViewHolder;
import com.welbera.chinaums.common.adapter.SimpleListAdapter;

import java.util.List;
import com.lanberix.chinaums.R;

class ProfitsListAdapter extends SimpleListAdapter<String> {

    final ActivityTtfProfits activity;

    ProfitsListAdapter(ActivityTtfProfits action, Context context,
            List<String> items, int resource) {
        super(context, items, resource);
        this.activity = action;
    }

    @Override
    protected void bindView(GenericViewHolder holder, List<String> items, int position) {
        final ImageView iconView = (ImageView) holder.findView(R.id.ttf_tab_action_icon);
        final TextView tabView = (TextView) holder.findView(R.id.ttf_tab_action_text);

        // The check mark follows activity.pageType rather than any stored selection, so rows show
        // the new choice only once they are bound again.
        if (activity.pageType == position) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        tabView.setText(items.get(position));
    }

}
