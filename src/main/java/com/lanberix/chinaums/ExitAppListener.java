/*
 * Sets the shared Common.appState to 1, logs, and finishes ContentTab when the dialog is clicked.
 * Unlike LogoutDialogListener, it leaves the login flag and the open dialog untouched.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

// 对话框点击后结束ContentTab
class ExitAppListener implements DialogInterface.OnClickListener {
    final ContentTab tab;
    
    ExitAppListener(final ContentTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Common.appState = 1;
        Log.d("Before finish(): 2");
        tab.finish();
    }
}
