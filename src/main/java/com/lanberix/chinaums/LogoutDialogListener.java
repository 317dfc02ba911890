/*
 * Logs the user out on a dialog click. It marks the app as exiting, stores isLogin as "false" and
 * dismisses dialog 1. It then sets Common.appState to 1, resets the location city code to "01" and
 * finishes ContentTab.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

import cn.welbera.util.BizAppUtils;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final ContentTab tab;
    
    LogoutDialogListener(final ContentTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        BasicActivity.isExitApp = true;
        // 当退出登录时，需要把isLogin设为false
        BizAppUtils.saveTempConst(tab, "isLogin", "false");
        // The dialog is dismissed here, before finish().
        tab.dismissDialog(1);
        Common.appState = 1;
        UserInfo.setLocationCityCode("01");
        Log.d("Before finish(): 4");
        tab.finish();
    }
}
