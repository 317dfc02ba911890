/*
 * Renders the profit type choices as rows of the ttf_profit_types_item_dialog layout, each showing
 * its text and a marker icon. The marker is visible only on the row whose position equals the
 * activity's selectedType. A change to selectedType therefore shows only when the rows are bound
 * again.
 */
package com.chinaums.ttf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.adapter.AdapterCommon;
import com.welbera.chinaums.common.adapter.ViewHolder;

import java.util.List;

/**
 * 收益条目Adapter
 */
final class ProfitTypeAdapter extends AdapterCommon<String> {

    final ActivityTtfProfits profits;

    ProfitTypeAdapter(ActivityTtfProfits profits, Context context, List<String> texts) {
        super(context, texts, R.layout.ttf_profit_types_item_dialog);
        this.profits = profits;
    }

    @Override
    protected final void convert(ViewHolder holder, List<String> t, int position) {
        ImageView selector = (ImageView)holder.getView(R.id.ttf_profit_item_icon);
        TextView typeText = (TextView)holder.getView(R.id.ttf_profit_item_oprate);

        // For example, with selectedType 1, row 1 shows the icon while rows 0 and 2 hide it.
        if (profits.selectedType == position) {
            selector.setVisibility(View.VISIBLE);
        } else {
            selector.setVisibility(View.GONE);
        }
        typeText.setText(t.get(position));
    }

}
