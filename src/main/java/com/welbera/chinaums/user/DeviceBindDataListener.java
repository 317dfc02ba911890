/*
 * Handles the device-bind reply for DeviceBindActivity. Transport errors and failed verifications
 * both show a hint dialog whose follow-up finishes the activity with state 2. A successful
 * verification shows an AlertDialog whose OK button finishes it with state 1.
 */
package com.welbera.chinaums.user;

import android.app.AlertDialog;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseParser;
import com.welbera.chinaums.user.response.VerifyResult;

class DeviceBindDataListener implements IUpdateData {

    final DeviceBindActivity activity;

    DeviceBindDataListener(DeviceBindActivity a){
        activity = a;
    }

    @Override
    public void handleErrorData(String type) {
        Common.showHintDialog(activity, "操作提示", type, new DeviceBindDialogRetryListener(this));
    }

    @Override
    public void updateUi(Object json) {
        // The reply is decrypted through the activity before ResponseParser builds a VerifyResult.
        // Its success flag picks which dialog appears.
        String resultJson = activity.parseEncryptedJson(json);
        VerifyResult result = ResponseParser.parseVerifyResult(resultJson);
        if(result.success){
            new AlertDialog.Builder(activity).setTitle("操作提示").setMessage("设备绑定成功！示例付提示您：为确保个人银行卡及资金安全，请妥善保管刷卡器及您的个人银行卡、账户信息 。")
                    .setPositiveButton("确定", new DeviceBindSuccessListener(this)).show();
        }else{
            Common.showHintDialog(activity, "操作提示", result.message, new DeviceBindFailRetryListener(this));
        }
    }
}
