/*
 * Dialog action with the same effect as the confirm handler: triggering it calls
 * UpdateManager.downLoadAPK on the owning manager.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class UpdateDownloadDialogHandler
    implements HandleDialogData
{

    final UpdateManager updateManager;

    UpdateDownloadDialogHandler(UpdateManager updateManager)
    {
        this.updateManager = updateManager;
    }

    @Override
    public void handle()
    {
        updateManager.downLoadAPK();
    }
}
