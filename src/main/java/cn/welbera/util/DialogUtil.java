/*
 * Static helpers that build and show dialogs, plus Base64 string conversion and a Bundle formatter
 * for logs. showAlert and showDialog create their dialog on the caller's Context and show it at
 * once. createProgressDialog returns an unshown dialog for the caller to show and dismiss. Nothing
 * is kept between calls.
 */
package cn.welbera.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.lanberix.chinaums.R;

public final class DialogUtil {

    /**
     * 创建一个进度Dialog
     *
     * @param context      上下文
     * @param message      提示的文字
     * @param cancelable   是否能取消
     * @return Dialog
     */
    public static ProgressDialog createProgressDialog(final Context context, final CharSequence message, final boolean cancelable) {
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A spinner with no progress value. cancelable only governs the back key; touching outside
        // never cancels.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        return mProgressDialog;
    }

    /**
     * 提示[确定]框
     *
     * @param context context
     * @param title   提示标题
     * @param info    提示内容
     */
    public static void showAlert(final Context context, final String title, final String info) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(info)
                .setPositiveButton("确定", new DismissClickListener())
                .create()
                .show();
    }

    /**
     * Builds a non-cancelable dialog with one confirm button that runs okListener. With a custom
     * view, the message goes into its close_prompt TextView and is not shown if the view lacks
     * one. Without a view, it is the plain dialog message.
     */
    public static void showDialog(final Context context, final View v, final String title, final String message, final DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("确定", okListener);
        AlertDialog dlg = builder.create();
        if (v != null) {
            dlg.setView(v);
            TextView texwei = (TextView) v.findViewById(R.id.close_prompt);
            if (texwei != null) {
                texwei.setText(message);
            }
        } else {
            dlg.setMessage(message);
        }
        dlg.show();
    }

    /**
     * 将字符串转成BASE64编码
     *
     * @param str 字符串
     * @return BASE64编码
     */
    public static String base64Encode(final String str) {
        String ret = null;
        // Keeps "" as "" and null as null.
        if ("".equals(str)) {
            ret = "";
        } else {
            if (str != null) {
                // getBytes uses the platform default charset. Base64.DEFAULT breaks lines every 76
                // characters, so the newlines are stripped to give a one-line string.
                ret = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
                ret = ret.replace("\n", "");
            }
        }
        return ret;
    }

    /**
     * 将BASE64编码转成字符串
     *
     * @param str BASE64编码
     * @return 字符串
     */
    public static String base64Decode(final String str) {
        String ret = null;
        if ("".equals(str)) {
            ret = "";
        } else {
            if (str != null) {
                // The decoded bytes are read with the default charset, the same as base64Encode
                // uses.
                ret = new String(Base64.decode(str, Base64.DEFAULT));
            }
        }
        return ret;
    }

    /** 日志用：{key=value, ...} */
    public static String bundleToString(final Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // The separator is added only after the first entry, because sb holds just "{" until
            // then. Keys a=1 and b=x give {a=1, b=x}, in keySet order.
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
