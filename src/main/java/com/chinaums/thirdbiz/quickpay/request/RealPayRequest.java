/*
 * Builds the real-pay request JSON: CommonHeaderData fields, the message type, card and identity
 * fields, IC card and track data with their KSN fields, a block of account and remark fields, and
 * an optional location string. JSONObject.put drops any field the caller leaves null. cvn2 and
 * cvn21 are sent only when non-empty, and msgType falls back to the THIRDBIZPAY_REALPAY value when
 * empty. getInfo returns the JSON as the single element of an array; it prints any exception
 * instead of throwing it and returns whatever was built.
 */
package com.chinaums.thirdbiz.quickpay.request;

import android.content.SharedPreferences;

import android.text.TextUtils;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.CommonHeaderData;

import org.json.JSONObject;

public final class RealPayRequest extends CommonHeaderData implements IGetInfo {
    /**
     * msgType defaults to the real-pay type. getInfo puts the same table value when TextUtils.isEmpty is true
     * for the field.
     */
    public String msgType = UmsConstant.FunctionTagTable.THIRDBIZPAY_REALPAY.getMsgType();
    public String saleType;
    public String cardType;
    public String pAccount;
    public String issuerNo;
    public String mobileId;
    public String carderMobileId;
    public String acctAuthCode;
    public String accountNo;
    public String payChannel;
    public String expiDate;
    public String cvn2;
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
    public String billsMID;
    public String billsTID;
    public String orderId;
    public String merOrderId;
    //IC卡数据
    public String icCardData;
    //IC卡序列号
    public String icCardSn;
    //IC子密钥 
    public String icCardDataKsn;
    //设备ID
    public String boxId;
    public String authData;
    //二磁道子密钥
    public String track2DataKsn;
    //磁道密钥KSN
    public String trackKsn;
    //PIN子密钥
    public String pinKsn;
    //二磁道数据
    public String track2;
    //随机数
    public String authRandomNum;
    // 支付账户与订单附加信息
    public String accountType;
    /**
     * From here on, each field reaches the JSON only through the names and values arrays in
     * getInfo, so a new field must be added to both arrays.
     */
    public String cardNo;
    public String bankCode;
    public String password;
    public String userName;
    public String mobile;
    public String verifyCode;
    public String remark;
    public String merchantId;
    public String deviceId;
    public String payType;
    public String debitCreditFlag;
    public String payAccountNo;
    public String cardRemark;
    public String accountInfo;
    public String accountRemark;
    public String payRemark;
    public String orderRemark;
    public String userSerial;
    public String reserved;
    public String extension;
    public String attachment;
     
    @Override
	public final void addJson(JSONObject reqData) {
		super.addJson(reqData);
	}
     
    @Override
	public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.THIRDBIZPAY_REALPAY.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject reqData = new JSONObject();
        addJson(reqData);
        try {
        	// Any non-empty value set by the caller is sent as is, so the message type can differ
        	// from the fixed THIRDBIZPAY_REALPAY function tag.
        	if(TextUtils.isEmpty(msgType)){
        		reqData.put("msgType", UmsConstant.FunctionTagTable.THIRDBIZPAY_REALPAY.getMsgType());
        	}else{
        		reqData.put("msgType", msgType);
        	}
            reqData.put("saleType", saleType);
            reqData.put("cardType", cardType);
            reqData.put("pAccount", pAccount);
            reqData.put("issuerNo", issuerNo);
            reqData.put("mobileId", mobileId);
            reqData.put("carderMobileId", carderMobileId);
            reqData.put("acctAuthCode", acctAuthCode);
            reqData.put("accountNo", accountNo);
            reqData.put("payChannel", payChannel);
            reqData.put("expiDate", expiDate);
            // cvn2 and cvn21 are left out when null or empty. Every other field below is put even
            // when empty, so "" is sent as an empty string, while null drops the key.
            if(!TextUtils.isEmpty(cvn2)){
            	reqData.put("cvn2", cvn2);
            }
            if(!TextUtils.isEmpty(cvn21)){
            	reqData.put("cvn21", cvn21);
            }
		    reqData.put("personIdDataKsn", personIdDataKsn);
		    reqData.put("personIdData1", personIdData1);
		    reqData.put("customerId", customerId);
		    reqData.put("requiredFactor", requiredFactor);
		    reqData.put("optionalFactor", optionalFactor);
		    reqData.put("callFlow", callFlow);
		    reqData.put("dcKey", dcKey);
		    reqData.put("voucherType", voucherType);
		    reqData.put("voucherId", voucherId);
		    reqData.put("billsMID", billsMID);
		    reqData.put("billsTID", billsTID);
		    reqData.put("orderId", orderId);
		    reqData.put("merOrderId", merOrderId);		    
		    // The IC card, device and track fields are all put without checks, so any of them left
		    // null is simply absent from the JSON.
		    reqData.put("icCardData", icCardData);
		    reqData.put("icCardSn", icCardSn);
		    reqData.put("icCardDataKsn", icCardDataKsn);
		    reqData.put("boxId", boxId);
		    reqData.put("authData", authData);
		    reqData.put("track2DataKsn", track2DataKsn);
		    reqData.put("trackKsn", trackKsn);
		    reqData.put("pinKsn", pinKsn);
		    reqData.put("track2", track2);
		    reqData.put("authRandomNum", authRandomNum);	
		    // names and values are matched by index, so values[i] is sent under names[i]; for
		    // example, index 3 pairs "password" with password. Both arrays must keep the same
		    // length and order when a field is added.
		    String[] names = { "accountType", "cardNo", "bankCode", "password", "userName", "mobile",
		            "verifyCode", "remark", "merchantId", "deviceId", "payType", "debitCreditFlag",
		            "payAccountNo", "cardRemark", "accountInfo", "accountRemark", "payRemark",
		            "orderRemark", "userSerial", "reserved", "extension", "attachment" };
		    String[] values = { accountType, cardNo, bankCode, password, userName, mobile,
		            verifyCode, remark, merchantId, deviceId, payType, debitCreditFlag,
		            payAccountNo, cardRemark, accountInfo, accountRemark, payRemark,
		            orderRemark, userSerial, reserved, extension, attachment };
		    for (int i = 0; i < names.length; i++) {
		        reqData.put(names[i], values[i]);
		    }
			// The location is read from the "sourceLocation" preferences after all other fields,
			// so a failure here, caught below, still leaves every earlier field in the JSON. It is
			// added only when Longitude is non-empty, and joins four values with commas.
			SharedPreferences preferences = Common.getSp("sourceLocation");
			if (!TextUtils.isEmpty(preferences.getString(
                    "Longitude", ""))) {
                // For example, Longitude "121.4", Latitude "31.2", an empty Altitude and
                // Coordinate "X" give "121.4,31.2,,X".
                reqData.put("sourceLocation", preferences.getString("Longitude",
                        "")
                        + ","
                        + preferences.getString("Latitude", "")
                        + ","
                        + preferences.getString("Altitude", "")
                        + ","
                        + preferences.getString("Coordinate", ""));
            }
        }catch(Exception e) {
        	e.printStackTrace();
        }

        return new String[] { reqData.toString() };
    }
}
