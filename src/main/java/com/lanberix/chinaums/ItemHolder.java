package com.lanberix.chinaums;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one business app on the launcher workspace.
 */
class ItemHolder {
    final ActivityManager activity;
    ImageView icon;
    ImageView stateIcon;
    TextView stateText;
    TextView title;

    ItemHolder(ActivityManager activity) {
        this.activity = activity;
    }
}
