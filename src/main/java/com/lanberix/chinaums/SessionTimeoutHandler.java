/*
 * Dialog action tied to an UpdateManager that, when triggered, sends the user to the login screen
 * using the manager's context.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class SessionTimeoutHandler
    implements HandleDialogData
{

    final UpdateManager updateManager;

    SessionTimeoutHandler(UpdateManager updateManager)
    {
        this.updateManager = updateManager;
    }

    @Override
    public void handle()
    {
        Common.gotoLogin(updateManager.context);
    }
}
