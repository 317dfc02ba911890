/*
 * Network callback for the update check that passes the response bytes to
 * UpdateManager.handleResponse, which interprets them with the manager's updateHandler.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class UpdateCheckResponseCallback
    implements ICallBack
{

    final UpdateManager updateManager;

    UpdateCheckResponseCallback(UpdateManager updateManager)
    {
        this.updateManager = updateManager;
    }

    @Override
    public void handleData(byte data[])
    {
        updateManager.handleResponse(data, updateManager.updateHandler);
    }
}
