/*
 * Dialog action that sets Common.appState to 1 and finishes the owning activity. While the state
 * stays 1, checkAppState then finishes each remaining screen as it resumes.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

//退出系统
class AppExitHandler implements HandleDialogData {

    final BasicActivity activity;

    AppExitHandler(BasicActivity activity){
        this.activity = activity ;
    }

    @Override
    public void handle() {
        Common.appState = 1;
        activity.finish();
    }
}
