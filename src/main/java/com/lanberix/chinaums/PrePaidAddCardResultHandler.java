/*
 * Handles the outcome of the bind request. updateUi decrypts the message with parseEncryptedJson
 * and reads errCode from the JSON. Success opens the card list and closes this screen; any other
 * result shows a toast. Messages passed through updateMessage or handleErrorData appear in a
 * dialog instead.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

class PrePaidAddCardResultHandler implements IUpdateData2 {
    
    final PrePaidAddCardfInputInfoActivity activity;

    PrePaidAddCardResultHandler(PrePaidAddCardfInputInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void updateMessage(String msg, String msg2) {
    	activity.showDialog(msg);
    }

    @Override
    public void handleErrorData(String msg) {
    	activity.showDialog(msg);
    }

    @Override
    public void updateUi(Object message) {
        try {
            if (message != null) {
                String textJson = PrePaidAddCardfInputInfoActivity.parseEncryptedJson(message);
                JSONObject json = new JSONObject(textJson);
                String errCode = json.getString("errCode");
                // Only an errCode of exactly "0000" counts as success. FLAG_ACTIVITY_CLEAR_TOP
                // drops the activities above an existing ActivityPrePaidMyCard, and finish removes
                // this input screen.
                if (!TextUtils.isEmpty(errCode) && errCode.equals("0000")) {
                    activity.showToast("预付卡绑定成功");
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityPrePaidMyCard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }else{
                  // getString throws when errInfo is absent. The catch below then only logs the
                  // exception, so no toast appears in that case.
                  String errInfo = json.getString("errInfo");
                  if(!TextUtils.isEmpty(errInfo)){
                    activity.showToast(errInfo);
                  }else{
                    activity.showToast("预付卡绑卡失败!");
                  }
                }
            } else {
                // A null message gets the same generic failure toast as a response with an empty
                // errInfo.
                activity.showToast("预付卡绑卡失败!");

            }

        } catch (Exception e) {
            LogUtil.log("Load dataFunction Exception = " + e.toString());
        }
    }
}
