/*
 * Builds the JSON body of the third-party pay prepare request from public fields filled in before
 * sending. getInfo adds the common parameters, then the card, account, SMS, personal-id, voucher
 * and order fields. It returns the JSON text as a single-element array. The function tag and the
 * default msgType both come from the THIRDBIZPAY_PREPARE entry.
 */
package com.chinaums.thirdbiz.quickpay.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.CommonRequestParams;

import org.json.JSONObject;

public class PrepareRequest extends CommonRequestParams implements IGetInfo {

    /**
     * This is set once when the object is built. Because getInfo reads the field rather than
     * calling getMsgType, a caller can replace it before sending.
     */
    public String msgType = getMsgType();

    public String saleType;

    public String cardType;

    public String pAccount;

    public String issuerNo;

    public String mobileId;

    public String carderMobileId;

    public String smsCode;

    public String accountNo;

    public String payChannel;

    public String expiDate;

    // only sent when not empty
    public String cvn2;

    // only sent when not empty
    public String cvn21;

    public String personIdDataKsn;

    public String personIdData1;

    public String customerId;

    public String requiredFactor;

    public String optionalFactor;

    public String callFlow;

    public String dcKey;

    public String voucherType;

    public String voucherId;

    public String billsMid;

    public String billsTid;

    public String orderId;

    public String merOrderId;

    public String getMsgType() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_PREPARE.getMsgType();
    }

    @Override
    public void addCommonParams(JSONObject json) {
        // Only delegates, so the common parameters match the superclass.
        super.addCommonParams(json);
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_PREPARE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject json = new JSONObject();
        addCommonParams(json);
        try {
            // The field is used here, so a value assigned after construction is what gets sent.
            json.put("msgType", msgType);
            json.put("saleType", saleType);
            json.put("cardType", cardType);
            json.put("pAccount", pAccount);
            json.put("issuerNo", issuerNo);
            json.put("mobileId", mobileId);
            json.put("carderMobileId", carderMobileId);
            json.put("smsCode", smsCode);
            json.put("accountNo", accountNo);
            json.put("payChannel", payChannel);
            // With org.json, putting a null value drops the key, so unset fields are simply absent
            // from the body.
            json.put("expiDate", expiDate);
            // cvn2 and cvn21 are added only when TextUtils.isEmpty returns false. Every other field is put
            // unconditionally, and a null one is simply left out.
            if (!android.text.TextUtils.isEmpty(cvn2)) {
                json.put("cvn2", cvn2);
            }
            if (!android.text.TextUtils.isEmpty(cvn21)) {
                json.put("cvn21", cvn21);
            }
            json.put("personIdDataKsn", personIdDataKsn);
            json.put("personIdData1", personIdData1);
            json.put("customerId", customerId);
            json.put("requiredFactor", requiredFactor);
            json.put("optionalFactor", optionalFactor);
            json.put("callFlow", callFlow);
            json.put("dcKey", dcKey);
            json.put("voucherType", voucherType);
            json.put("voucherId", voucherId);
            // The keys "billsMID" and "billsTID" use capitals, unlike the field names.
            json.put("billsMID", billsMid);
            json.put("billsTID", billsTid);
            json.put("orderId", orderId);
            json.put("merOrderId", merOrderId);
        } catch (Exception e) {
            LogUtil.log(new StringBuilder(String.valueOf(this.getClass().getSimpleName())).append(e.getMessage()).toString());
        }
        return new String[] { json.toString() };
    }
}
