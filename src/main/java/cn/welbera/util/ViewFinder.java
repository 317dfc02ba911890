/*
 * Holds one inflated layout in static fields and looks up views from it through a per-id cache.
 * init must run first: it inflates contentId without a parent and stores the inflater and root for
 * later lookups. The state is shared across the process, so a second init replaces the root while
 * the cache keeps its earlier entries.
 */
package cn.welbera.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.lanberix.chinaums.R;

/**
 * 缓存view
 *
 */
public final class ViewFinder {

    private static SparseArray<View> viewCache = new SparseArray<View>();

    static LayoutInflater inflater;
    static View contentView;

    public static View getContentView() {
        return contentView;
    }

    public static void init(final Context context, final int contentId) {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(contentId, null, false);
        if (inflater == null || contentView == null) {
            throw new RuntimeException("ViewFinder init failed, mInflater == null || mContentView == null.");
        }
    }

    public static <T extends View> T findOpenAgreementLink() {
        // 获取缓存viewCache中的view
        View view = viewCache.get(R.id.ttf_setbindcard_openagreement_link);
        // 如果没有找到,则通过mContentView.findViewById(viewId)获得view并添加到viewCache中
        if (view == null) {
            view = contentView.findViewById(R.id.ttf_setbindcard_openagreement_link);
            viewCache.put(R.id.ttf_setbindcard_openagreement_link, view);
        }

        // Returns null when the layout lacks the link id. Otherwise it returns the view found in
        // contentView, cast to whatever T the caller expects.
        return view == null ? null : (T) contentView.findViewById(R.id.ttf_setbindcard_openagreement_link);
    }
}
