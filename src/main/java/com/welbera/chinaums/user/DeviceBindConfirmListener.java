package com.welbera.chinaums.user;

import android.content.DialogInterface;
import android.content.Intent;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResultHolder;

class DeviceBindConfirmListener implements DialogInterface.OnClickListener {

    final BoxPayBindHandler owner;
    private final ResultHolder account;

    DeviceBindConfirmListener(BoxPayBindHandler a, ResultHolder ac){
        owner = a;
        account = ac;
    }

    /**
     * Passes mDeviceId as deviceId and the holder's subtitle, note and title as idNo, idType and
     * name, plus dataBundle. The result comes back under request code 2, and password input is
     * reset after launch.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //确定按钮的响应
        Intent intent = new Intent(owner.activity, DeviceBindActivity.class);
        intent.putExtra("deviceId", Common.mDeviceId);
        intent.putExtra("idNo", account.subtitle);
        intent.putExtra("idType", account.note);
        intent.putExtra("name", account.title);
        intent.putExtra("data", owner.activity.dataBundle);
        owner.activity.startActivityForResult(intent, 2);
        owner.activity.clearPasswordEd();
    }
}
