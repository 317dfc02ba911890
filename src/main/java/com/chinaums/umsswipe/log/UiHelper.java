package com.chinaums.umsswipe.log;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Set;

/**
 * Static UI state. logView and logScroll must be assigned before appendLog or appendTable is
 * called.
 */
public final class UiHelper {
    static DialogInterface.OnDismissListener dismissListener = new NoOpDismissListener();
    public static ProgressDialog loadingDialog;
    public static TextView logView;
    public static ScrollView logScroll;

    // the servers' addresses are settings (system properties), by default the test servers' own
    public static String getAuthDeviceUrl() {
       return System.getProperty("umsswipe.auth.url", "http://203.0.113.10:9131/console-webapp/services/auth/authDevice");
    }

    public static String getFrontUrl(String action) {
       return System.getProperty("umsswipe.front.url", "http://203.0.113.10:9132/ac_front") + "/" + action;
    }

    /**
     * At most one loading dialog exists at a time. A second call returns early until hideLoading
     * clears the reference.
     */
    public static void showLoading2(Context mContext) {
        if (loadingDialog != null) {
            return;
        }
        // A null context, or an Activity that is finishing, cannot host the dialog, so nothing is
        // shown.
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            new StringBuilder("showLoading(), Context Error:").append(mContext);
            return;
        }
        loadingDialog = new ProgressDialog(mContext);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.setTitle(null);
        loadingDialog.setMessage("网络通讯中...");
        loadingDialog.setIndeterminate(false);
        // The user cannot dismiss it; only hideLoading removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(dismissListener);
        loadingDialog.show();
    }

    private static void scrollToBottom(final ScrollView scroll) {
        // Posted so the scroll runs after the appended text has been laid out.
        scroll.post(new ScrollToBottomTask(scroll));
    }

    public static void appendLog(String content) {
        logView.append(content + "\n");
        scrollToBottom(logScroll);
    }

    public static void appendTable(Hashtable<String, String> content) {
        logView.append(getHashtableString(content));
        scrollToBottom(logScroll);
    }

    /**
     * Writes one "key#value" line per entry, in Hashtable iteration order. A null table gives "".
     */
    private static String getHashtableString(Hashtable<String, String> table) {
        if (table == null)
            return "";
        StringBuffer sb = new StringBuffer();
        Set<String> keySet = table.keySet();
        for (String key : keySet) {
            sb.append(key);
            sb.append("#");
            sb.append(table.get(key));
            sb.append("\n");
        }
        return sb.toString();
    }

    public static boolean isEmptyOrNull(String str) {
        // The literal text "null" in any case also counts as empty, for example "NULL".
        return TextUtils.isEmpty(str) || str.toLowerCase().equals("null");
    }

    public static void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // Cleared even when the dialog is not showing, so the next showLoading2 call can create a
        // fresh one.
        loadingDialog = null;
    }
}
