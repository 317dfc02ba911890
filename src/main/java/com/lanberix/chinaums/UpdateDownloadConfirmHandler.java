/*
 * Dialog action that starts the APK download by calling downLoadAPK on the owning UpdateManager
 * when triggered.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class UpdateDownloadConfirmHandler
    implements HandleDialogData
{

    final UpdateManager updateManager;

    UpdateDownloadConfirmHandler(UpdateManager updateManager)
    {
        this.updateManager = updateManager;
    }

    @Override
    public void handle()
    {
        updateManager.downLoadAPK();
    }
}
