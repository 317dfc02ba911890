/*
 * First step of a two-request EPOS payment. updateUi reads the bill fields from the decrypted bill
 * response and at once sends an EPOS order request, whose result goes to EposOrderCallback through
 * BizAppJsBridge.ResponseCallback. Errors stay on the native side as toasts; nothing is sent to a
 * web page here.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.request.RequestEPOSOrder;

import org.json.JSONObject;

final class EposBillCallback implements IUpdateData {
    final BizAppJsBridge owner;
    final BasicActivity basicActivity;
    final Activity activity;

    EposBillCallback(BizAppJsBridge owner, BasicActivity basicActivity, Activity activity) {
        this.owner = owner;
        this.basicActivity = basicActivity;
        this.activity = activity;
    }

    @Override
    public final void handleErrorData(String errMsg) {
        basicActivity.showToast(errMsg);
    }

    @Override
    public final void updateUi(Object result) {
        String textJson = BasicActivity.parseEncryptedJson(result);
        de.akquinet.android.androlog.Log.d("requestEPOSBill======textJson=====>" + textJson);
        try {
            JSONObject jsonObject = new JSONObject(textJson);
            // optString yields "" for a missing key, so an incomplete bill still produces an order
            // request with empty fields.
            String billNo = jsonObject.optString("billNo");
            String totalAmt = jsonObject.optString("totalAmt");
            String splitMark = jsonObject.optString("splitMark");
            String czInstName = jsonObject.optString("czInstName");

            // 发起EPOS下单请求
            BizAppJsBridge bridge = this.owner;
            Activity orderActivity = this.activity;
            // activity must be a BasicActivity; otherwise the cast throws and the catch shows the
            // data error toast.
            BasicActivity orderBasicActivity = (BasicActivity) orderActivity;
            RequestEPOSOrder order = new RequestEPOSOrder();
            order.billNo = billNo;
            order.totalAmt = totalAmt;
            // The bill total fills both totalAmt and amount of the order.
            order.amount = totalAmt;
            order.splitMark = splitMark;
            order.czInstName = czInstName;
            order.customerId = UserInfo.USER_NAME;
            // splitMark and totalAmt are handed on so the order callback has them without
            // re-reading the bill.
            EposOrderCallback orderCallback = new EposOrderCallback(bridge, orderBasicActivity, orderActivity, splitMark, totalAmt);
            // ResponseCallback is an inner class of BizAppJsBridge, so it must be created through
            // the bridge instance.
            BizAppJsBridge.ResponseCallback requestCallBack = bridge.new ResponseCallback(orderBasicActivity, orderCallback);
            new InfoTask(orderActivity, true, requestCallBack, true).execute(new IGetInfo[]{order});
        } catch (Exception e) {
            basicActivity.showToast("网络数据错误");
        }
    }
}
