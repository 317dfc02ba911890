package com.chinaums.open.andbase.config;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures a list header before it is laid out, so its height can be read at once.
 */
public final class ListViewRefresher {

    private ListViewRefresher() {
    }

    public static void attach(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int heightSpec = p.height > 0
                ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }
}
