/*
 * Builds and sends a payment request. The constructor's reqTypeCode must hold JSON object text
 * with a "dataHeader" string. submit first moves that header into dataHeader with the session id
 * appended, then adds one of three field sets chosen by isCardPayment, isCustomerPayment or
 * neither. It stores the JSON text in reqSignature and runs a SocketRequestTask with this object.
 * A parse or build failure stops submit before any task starts, and the callback is then never
 * called.
 */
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
    /**
     * Sent as PayType in the card branch and as saleType in the default branch; the customer
     * branch does not send it.
     */
    public String payType;
    /**
     * Sent as Account in the card branch and as pAccount in the default branch; the customer
     * branch sends payAccount instead.
     */
    public String account;
    public String expiryDate;
    public String cvn21Code;
    /**
     * Sent as UserCode in the card branch and as userName elsewhere.
     */
    public String userName2;
    /**
     * Sent as PIN1 in the card branch but as personIdData1 in the default branch.
     */
    public String pin;
    /**
     * The card branch sends it twice, as AuthCode and SmsCode.
     */
    public String smsCode;
    /**
     * The card branch sends it as both MobileId and carderMobileId; the customer branch uses
     * carderMobileId instead.
     */
    public String mobileId;
    public String preTradeSeqId;
    public String payChannel;
    public String payAccount;
    public String customerId;
    public String voucherId;
    /**
     * Concatenated two-letter codes read only in the customer branch; for example "IDNMCV" sends
     * voucherId, userName and cvn2.
     */
    public String verifyFlags;
    public String cvn2Code;
    public String carderMobileId;
    public String orderId;
    public String reserved;
    public String callFlow;
    public String personIdData;
    /**
     * Added only in the customer branch, and only when non-null.
     */
    public String dcKey;
    public String cardType;
    /**
     * Checked before isCustomerPayment, so if both are set the card fields win; it is also handed
     * to the SocketRequestTask.
     */
    public boolean isCardPayment = false;
    public boolean isCustomerPayment = false;
    /**
     * Only matters in the customer branch.
     */
    public boolean isPreTrade = false;
    /** 调用方没有订单号时置位；报文里不带此项 */
    public boolean noOrderNo = false;
    /** 可选验证要素；报文里不带此项 */
    public String optionalFactor;

    /**
     * context, reqTypeCode and reqSerialNo are fields inherited from DynamicRequestInfo.
     */
    public PaymentRequest(Context context, String reqTypeCode, String reqSerialNo) {
        this.context = context;
        this.reqTypeCode = reqTypeCode;
        this.reqSerialNo = reqSerialNo;
    }

    // Moves "dataHeader" out of the request JSON and appends the session id to it
    private boolean prepareRequestData() {
        try {
            // reqTypeCode is parsed as JSON here, not used as a plain code.
            JSONObject json = new JSONObject(this.reqTypeCode);
            // A missing "dataHeader" throws JSONException, so prepareRequestData returns false.
            this.dataHeader = (String)json.get("dataHeader");
            this.dataHeader += UserInfo.SessionID;
            json.remove("dataHeader");
            // The header-free JSON text is kept in reqTimestamp, where submit reads it back.
            this.reqTimestamp = json.toString();
            return true;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void submit(ICallBack callBack) {
        // Returning here drops the request without informing the callback.
        if (!this.prepareRequestData()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(this.reqTimestamp);
            // fillRequestJson, inherited from the base class, adds the shared fields first; a
            // later put with the same key replaces its value.
            this.fillRequestJson(json);
            if (this.isCardPayment) {
                json.put("PayType", this.payType);
                json.put("Account", this.account);
                json.put("Riskvalue", Common.getIMEI());
                json.put("CVN21", this.cvn21Code);
                json.put("ExpiDate", this.expiryDate);
                json.put("Version", ConfigInfo.getClientInfo().getClientVersion());
                json.put("MobileId", this.mobileId);
                json.put("AuthCode", this.smsCode);
                json.put("UserCode", this.userName2);
                json.put("PIN1", this.pin);
                json.put("SmsCode", this.smsCode);
                json.put("carderMobileId", this.mobileId);
            } else if (this.isCustomerPayment) {
                // Worked example: pre-trade with cardType "C" sends saleType 32 and cardType 1.
                // Without pre-trade, "c" gives saleType 27, and anything else, including null,
                // gives 26.
                if (this.isPreTrade) {
                    json.put("saleType", "32");
                    json.put("preTradeSeqId", this.preTradeSeqId);
                    if (!TextUtils.isEmpty(this.cardType) && this.cardType.equalsIgnoreCase("c")) {
                        json.put("cardType", "1");
                    } else {
                        json.put("cardType", "0");
                    }
                } else {
                    if (!TextUtils.isEmpty(this.cardType) && this.cardType.equalsIgnoreCase("c")) {
                        json.put("saleType", "27");
                    } else {
                        json.put("saleType", "26");
                    }
                    // customerId is sent only outside pre-trade; pre-trade sends preTradeSeqId
                    // instead.
                    json.put("customerId", this.customerId);
                }
                json.put("payChannel", this.payChannel);
                json.put("pAccount", this.payAccount);
                // Each two-letter flag selects one verification field to send
                if (this.verifyFlags.contains("ID")) {
                    json.put("voucherId", this.voucherId);
                }
                if (this.verifyFlags.contains("NM")) {
                    json.put("userName", this.userName2);
                }
                if (this.verifyFlags.contains("CE")) {
                    json.put("expiDate", this.expiryDate);
                }
                if (this.verifyFlags.contains("CV")) {
                    json.put("cvn2", this.cvn2Code);
                }
                if (this.verifyFlags.contains("DC")) {
                    json.put("smsCode", this.smsCode);
                }
                if (this.verifyFlags.contains("PN")) {
                    json.put("carderMobileId", this.carderMobileId);
                }
                if (this.verifyFlags.contains("PW")) {
                    json.put("personIdData1", this.personIdData);
                }
                json.put("orderId", this.orderId);
                json.put("callFlow", this.callFlow);
                if (this.dcKey != null) {
                    json.put("dcKey", this.dcKey);
                }
            } else {
                // With neither flag set, the default branch uses lower-case keys, unlike the card
                // branch.
                json.put("pAccount", this.account);
                json.put("saleType", this.payType);
                json.put("expiDate", this.expiryDate);
                json.put("cvn21", this.cvn21Code);
                json.put("userName", this.userName2);
                json.put("personIdData1", this.pin);
                json.put("smsCode", this.smsCode);
                json.put("carderMobileId", this.mobileId);
            }
            // The finished JSON text is stored in reqSignature before the task is started with
            // this object.
            this.reqSignature = json.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // isCardPayment is passed to the task as well as shaping the JSON above.
        new SocketRequestTask(this.context, this.reqSerialNo, callBack, this.isCardPayment).execute(new DynamicRequestInfo[]{this});
    }
}
