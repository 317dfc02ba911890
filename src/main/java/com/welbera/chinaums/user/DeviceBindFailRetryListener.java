/*
 * Follow-up for the failed-verification dialog in device binding. It finishes DeviceBindActivity
 * with state 2, the same state as the error path.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class DeviceBindFailRetryListener implements HandleDialogData {

    final DeviceBindDataListener owner;

    DeviceBindFailRetryListener(DeviceBindDataListener a){
        owner = a;
    }

    @Override
    public void handle() {
        owner.activity.finishWithState(2);
    }
}
