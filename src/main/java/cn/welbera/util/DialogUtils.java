package cn.welbera.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Dialogs of the launcher screen. Progress and message dialogs are DialogUtil's; the timed dialog
 * answers itself with its cancel button when the user does not answer in time.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static ProgressDialog createProgressDialog(Context context, String message) {
        return DialogUtil.createProgressDialog(context, message, true);
    }

    public static void showDialog(Activity activity, View view, String title, String message,
                                  boolean cancelable, DialogInterface.OnClickListener okListener) {
        DialogUtil.showDialog(activity, view, title, message, okListener);
    }

    public static AlertDialog showTimedDialog(Activity activity, String title, String message, long millis,
                                              final DialogInterface.OnClickListener confirm,
                                              final DialogInterface.OnClickListener cancel) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", confirm)
                .setNegativeButton("取消", cancel)
                .create();
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    cancel.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }, millis);
        return dialog;
    }
}
