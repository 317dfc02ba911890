package com.lanberix.chinaums;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The user agrees to locate: the location settings open, and on return (request 1) the loader
 * locates.
 */
final class GeoConfirmListener implements DialogInterface.OnClickListener {
    final ActivityManager activity;

    GeoConfirmListener(ActivityManager activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }
}
