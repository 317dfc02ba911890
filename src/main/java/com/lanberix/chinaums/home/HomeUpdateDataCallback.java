/*
 * Processes the decoded signature-query result for ActivityHome. Failures are shown as toasts. On
 * success, the returned sign is stored as the summary of the shared currentBiz before that
 * business's app is opened.
 */
package com.lanberix.chinaums.home;

import com.welbera.chinaums.common.callback.IUpdateData;

import org.json.JSONException;
import org.json.JSONObject;

/** 查询签名信息的回调函数的处理 */
class HomeUpdateDataCallback implements IUpdateData {

    final ActivityHome home;

    HomeUpdateDataCallback(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void handleErrorData(String error) {
        home.showToast(error);
    }

    @Override
    public void updateUi(final Object obj) {
        String data = ActivityHome.parseEncryptedJson(obj);
        try {
            JSONObject jsonObj = new JSONObject(data);
            String errCode = jsonObj.getString("errCode");
            // Only errCode "0000" counts as success; an empty or any other code shows errInfo
            // instead.
            if (android.text.TextUtils.isEmpty(errCode) || !errCode.equals("0000")) {
                String msg = jsonObj.getString("errInfo");
                home.showToast(msg);
            } else {
                String sign = jsonObj.getString("sign");
                // The sign is set on currentBiz before currentBiz is passed to openBizApp.
                ActivityHome.currentBiz.setSummary(sign);
                ActivityHome.currentBiz.openBizApp(home, ActivityHome.currentBiz);
            }
        } catch (JSONException e) {
        }
    }

}
