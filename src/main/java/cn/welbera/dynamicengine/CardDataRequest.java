/*
 * Builds and sends a card-payment request. The caller fills the public card, track, PIN and
 * IC-card fields, then send() splits the JSON given at construction into a header and a body, adds
 * the card fields under one of two key schemes, and runs a DynamicRequestTask with this object as
 * its argument. prepareData must succeed before anything is packed; if it fails, send() returns
 * without starting a task. isKsnFormat picks the key names and is also passed to the task, and
 * isSilent picks which task constructor is used.
 */
package cn.welbera.dynamicengine;

import android.content.Context;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.webkit.WebView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

public class CardDataRequest extends DynamicRequestBase {

    private static final long serialVersionUID = 1L;

    /**
     * Selects the key scheme in send(): true writes capitalised keys such as TrackKsn and PIN1,
     * while false writes lower-case keys such as trackKsn and personIdData1. The value is also
     * passed on to DynamicRequestTask.
     */
    public boolean isKsnFormat = false;
    public String personIdDataKsn = "";
    public String pinKsn = "";
    public String authRandomNum;
    public String authData;
    public String trackKsn = "";
    public String track2DataKsn = "";
    public String track2 = "";
    public String track3;
    public String payType;
    public String pin1;
    public String boxSid;
    public String account;

    public String icCardData = "";//IC卡数据域
    public String icCardSn = "";//IC卡序列号
    public String icCardDataKsn = "";//IC卡数据加密KSN

    /**
     * When true, send() uses the DynamicRequestTask constructor that takes this flag as an extra
     * final argument.
     */
    public boolean isSilent = false;

    public CardDataRequest(Context context, String requestJson,
                           String serviceName) {
        this.context = context;
        this.requestJson = requestJson;
        this.serviceName = serviceName;
    }

    /**
     * Splits requestJson into header and body, appending UserInfo.SessionID to the header. For
     * example, {"dataHeader":"H","amt":"1"} gives dataHeader "H" plus the session id and bodyJson
     * {"amt":"1"}. Returns false when the JSON is malformed or has no dataHeader, because
     * JSONObject.get throws JSONException for a missing key.
     */
    private boolean prepareData() {
        try {
            JSONObject requestObject = new JSONObject(requestJson);
            dataHeader = (String) requestObject.get("dataHeader");
            dataHeader = dataHeader + UserInfo.SessionID;
            // Removing the key keeps the header out of the body that send() packs.
            requestObject.remove("dataHeader");
            bodyJson = requestObject.toString();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * action, view, callBack and callBackResult are not read here but passed straight to
     * DynamicRequestTask, which executes with this request and so receives the packedJson built
     * below.
     */
    public void send(String action, WebView view, ICallBack callBack, int callBackResult) {
        if (!prepareData()) {
            return;
        }
        try {
            JSONObject bodyObject = new JSONObject(bodyJson);
            // The common parameters from the base class are added before the card fields, so a
            // card field with the same key replaces them, since JSONObject.put overwrites.
            addCommonParams2(bodyObject);

            if (isKsnFormat) {
                bodyObject.put("TrackKsn", trackKsn);
                bodyObject.put("Track2DataKsn", track2DataKsn);
                bodyObject.put("Track2", track2);
                bodyObject.put("Track3", track3);
                bodyObject.put("PayType", payType);
                bodyObject.put("PIN1", pin1);
                bodyObject.put("BoxSid", boxSid);
                bodyObject.put("UserCode", UserInfo.USER_NAME);
                bodyObject.put("MobileId", UserInfo.MOBILE);
                bodyObject.put("Account", account);
                // Riskvalue carries the device identifier that Common.getIMEI reads from the
                // context.
                bodyObject.put("Riskvalue", Common.getIMEI(context));
                bodyObject.put("Version", ConfigInfo.getClientInfo().getClientVersion());
                bodyObject.put("authRandomNum", authRandomNum);
                bodyObject.put("authData", authData);
            } else {
                bodyObject.put("track2DataKsn", track2DataKsn);
                bodyObject.put("track2", track2);
                bodyObject.put("track3", track3);
                bodyObject.put("saleType", payType);
                bodyObject.put("personIdData1", pin1);
                bodyObject.put("boxId", boxSid);
                bodyObject.put("authRandomNum", authRandomNum);
                bodyObject.put("authData", authData);
                bodyObject.put("trackKsn", trackKsn);
                // Both schemes send the client version, under Version in one and cliVer in the
                // other.
                bodyObject.put("cliVer", ConfigInfo.getClientInfo().getClientVersion());
                bodyObject.put("personIdDataKsn", personIdDataKsn);
                bodyObject.put("pinKsn", pinKsn);

                // IC卡支付 多传递3个参数
                if (payType.equals("10")) {
                    bodyObject.put("icCardData", icCardData);
                    bodyObject.put("icCardSn", icCardSn);
                    bodyObject.put("icCardDataKsn", icCardDataKsn);
                }
            }
            packedJson = bodyObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both branches build the same task with the same fixed true and 2 arguments; the silent
        // branch only adds isSilent at the end.
        if (isSilent) {
            new DynamicRequestTask(context, true, action, view, serviceName, 2, callBack, callBackResult, isKsnFormat, isSilent).execute(this);
        } else {
            new DynamicRequestTask(context, true, action, view, serviceName, 2, callBack, callBackResult, isKsnFormat).execute(this);
        }
    }

}
