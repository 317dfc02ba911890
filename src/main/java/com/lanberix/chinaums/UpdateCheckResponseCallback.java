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
    public void handleData(byte abyte0[])
    {
        updateManager.handleResponse(abyte0, updateManager.iHandler10);
    }
}
