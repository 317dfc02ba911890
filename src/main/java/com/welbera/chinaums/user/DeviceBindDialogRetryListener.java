/*
 * Follow-up for the transport-error dialog in device binding. It finishes DeviceBindActivity with
 * state 2, the same state a failed verification uses.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class DeviceBindDialogRetryListener implements HandleDialogData {

    final DeviceBindDataListener owner;

    DeviceBindDialogRetryListener(DeviceBindDataListener a){
        owner = a;
    }

    @Override
    public void handle() {
        owner.activity.finishWithState(2);
    }
}
