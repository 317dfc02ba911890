package com.lanberix.chinaums;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirming the prompt asks the system to uninstall the older separate app.
 */
final class UninstallListener implements DialogInterface.OnClickListener {
    final ActivityManager activity;

    UninstallListener(ActivityManager activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_DELETE,
                Uri.parse("package:com.lanberix.chinaums_suixin")));
    }
}
