/*
 * OK-button handler of the bind-success dialog. It finishes DeviceBindActivity with state 1,
 * whereas both failure follow-ups use state 2.
 */
package com.welbera.chinaums.user;

import android.content.DialogInterface;

class DeviceBindSuccessListener implements DialogInterface.OnClickListener {

    final DeviceBindDataListener owner;

    DeviceBindSuccessListener(DeviceBindDataListener a){
        owner = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finishWithState(1);
    }
}
