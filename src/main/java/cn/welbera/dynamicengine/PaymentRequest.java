package cn.welbera.dynamicengine;

import android.content.Context;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRequest extends DynamicRequestInfo {
    private static final long serialVersionUID = 1L;
    public String payType;
    public String account;
    public String expiryDate;
    public String cvn21Code;
    public String userName2;
    public String pin;
    public String smsCode;
    public String mobileId;
    public String preTradeSeqId;
    public String payChannel;
    public String payAccount;
    public String customerId;
    public String voucherId;
    public String verifyFlags;
    public String cvn2Code;
    public String carderMobileId;
    public String orderId;
    public String reserved;
    public String callFlow;
    public String personIdData;
    public String dcKey;
    public String cardType;
    public boolean isCardPayment = false;
    public boolean isCustomerPayment = false;
    public boolean isPreTrade = false;
    /** 调用方没有订单号时置位；报文里不带此项 */
    public boolean noOrderNo = false;
    /** 可选验证要素；报文里不带此项 */
    public String optionalFactor;

    public PaymentRequest(Context context, String string, String string2) {
        this.context = context;
        this.reqTypeCode = string;
        this.reqSerialNo = string2;
    }

    // Moves "dataHeader" out of the request JSON and appends the session id to it
    private boolean prepareRequestData() {
        try {
            JSONObject jSONObject = new JSONObject(this.reqTypeCode);
            this.dataHeader = (String)jSONObject.get("dataHeader");
            this.dataHeader += UserInfo.SessionID;
            jSONObject.remove("dataHeader");
            this.reqTimestamp = jSONObject.toString();
            return true;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return false;
        }
    }

    public final void submit(ICallBack iCallBack) {
        if (!this.prepareRequestData()) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(this.reqTimestamp);
            this.fillRequestJson(jSONObject);
            if (this.isCardPayment) {
                jSONObject.put("PayType", this.payType);
                jSONObject.put("Account", this.account);
                jSONObject.put("Riskvalue", Common.getIMEI());
                jSONObject.put("CVN21", this.cvn21Code);
                jSONObject.put("ExpiDate", this.expiryDate);
                jSONObject.put("Version", ConfigInfo.getClientInfo().getClientVersion());
                jSONObject.put("MobileId", this.mobileId);
                jSONObject.put("AuthCode", this.smsCode);
                jSONObject.put("UserCode", this.userName2);
                jSONObject.put("PIN1", this.pin);
                jSONObject.put("SmsCode", this.smsCode);
                jSONObject.put("carderMobileId", this.mobileId);
            } else if (this.isCustomerPayment) {
                if (this.isPreTrade) {
                    jSONObject.put("saleType", "32");
                    jSONObject.put("preTradeSeqId", this.preTradeSeqId);
                    if (!TextUtils.isEmpty(this.cardType) && this.cardType.equalsIgnoreCase("c")) {
                        jSONObject.put("cardType", "1");
                    } else {
                        jSONObject.put("cardType", "0");
                    }
                } else {
                    if (!TextUtils.isEmpty(this.cardType) && this.cardType.equalsIgnoreCase("c")) {
                        jSONObject.put("saleType", "27");
                    } else {
                        jSONObject.put("saleType", "26");
                    }
                    jSONObject.put("customerId", this.customerId);
                }
                jSONObject.put("payChannel", this.payChannel);
                jSONObject.put("pAccount", this.payAccount);
                // Each two-letter flag selects one verification field to send
                if (this.verifyFlags.contains("ID")) {
                    jSONObject.put("voucherId", this.voucherId);
                }
                if (this.verifyFlags.contains("NM")) {
                    jSONObject.put("userName", this.userName2);
                }
                if (this.verifyFlags.contains("CE")) {
                    jSONObject.put("expiDate", this.expiryDate);
                }
                if (this.verifyFlags.contains("CV")) {
                    jSONObject.put("cvn2", this.cvn2Code);
                }
                if (this.verifyFlags.contains("DC")) {
                    jSONObject.put("smsCode", this.smsCode);
                }
                if (this.verifyFlags.contains("PN")) {
                    jSONObject.put("carderMobileId", this.carderMobileId);
                }
                if (this.verifyFlags.contains("PW")) {
                    jSONObject.put("personIdData1", this.personIdData);
                }
                jSONObject.put("orderId", this.orderId);
                jSONObject.put("callFlow", this.callFlow);
                if (this.dcKey != null) {
                    jSONObject.put("dcKey", this.dcKey);
                }
            } else {
                jSONObject.put("pAccount", this.account);
                jSONObject.put("saleType", this.payType);
                jSONObject.put("expiDate", this.expiryDate);
                jSONObject.put("cvn21", this.cvn21Code);
                jSONObject.put("userName", this.userName2);
                jSONObject.put("personIdData1", this.pin);
                jSONObject.put("smsCode", this.smsCode);
                jSONObject.put("carderMobileId", this.mobileId);
            }
            this.reqSignature = jSONObject.toString();
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return;
        }
        new SocketRequestTask(this.context, this.reqSerialNo, iCallBack, this.isCardPayment).execute(new DynamicRequestInfo[]{this});
    }
}
