/*
 * Recolors the four bottom tab labels when the tab changes. The label for the selected tag ("app",
 * "qmh", "wealth" or "mine") turns lightOrange and the other three turn gray. Any other tag leaves
 * every color as it was. Colors are read from ContentTab's resources on every change.
 */
package com.lanberix.chinaums;

import android.widget.TabHost;
import android.widget.TextView;

// Tab切换事件监听
 class TabColorListener implements TabHost.OnTabChangeListener {
     final ContentTab tab;
    /**
     * The labels are passed in by the caller, one per known tag.
     */
    private final TextView appLabel, qmhLabel, wealthLabel,
            mineLabel;

    TabColorListener(final ContentTab tab, final TextView appLabel,
            final TextView qmhLabel, final TextView wealthLabel,
            final TextView mineLabel) {
        this.tab = tab;
        this.appLabel = appLabel;
        this.qmhLabel = qmhLabel;
        this.wealthLabel = wealthLabel;
        this.mineLabel = mineLabel;
    }

    @Override
    public void onTabChanged(String tag) {
        // tag must be non-null. Each branch sets all four labels, so no label keeps the highlight
        // from the previous tab.
        if (tag.equals("app")) {
            appLabel.setTextColor(tab.getResources().getColor(
                    R.color.lightOrange));
            qmhLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            wealthLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            mineLabel.setTextColor(tab.getResources().getColor(R.color.gray));
        } else if (tag.equals("qmh")) {
            appLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            qmhLabel.setTextColor(tab.getResources().getColor(
                    R.color.lightOrange));
            wealthLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            mineLabel.setTextColor(tab.getResources().getColor(R.color.gray));
        } else if (tag.equals("wealth")) {
            appLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            qmhLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            wealthLabel.setTextColor(tab.getResources().getColor(
                    R.color.lightOrange));
            mineLabel.setTextColor(tab.getResources().getColor(R.color.gray));
        } else if (tag.equals("mine")) {
            appLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            qmhLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            wealthLabel.setTextColor(tab.getResources().getColor(R.color.gray));
            mineLabel.setTextColor(tab.getResources().getColor(
                    R.color.lightOrange));
        }
    }
}
