package com.lanberix.chinaums;

import android.content.DialogInterface;

/**
 * No location: the national list is loaded.
 */
final class GeoCancelListener implements DialogInterface.OnClickListener {
    final ActivityManager activity;

    GeoCancelListener(ActivityManager activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loadBusinessList();
    }
}
