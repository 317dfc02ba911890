/*
 * Dialog action for UpdateManager whose handle method does nothing, so triggering it leaves the
 * update state untouched.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class UpdateDismissHandler
    implements HandleDialogData
{

    final UpdateManager updateManager;

    UpdateDismissHandler(UpdateManager updateManager)
    {
        this.updateManager = updateManager;
    }

    @Override
    public void handle()
    {
    }
}
