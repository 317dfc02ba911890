/*
 * Builds a card verification request for the virtual-account service. getInfo writes the common
 * header, the holder and card identity keys and the SMS code. It then adds the PIN ciphertext,
 * CVN2 and expiry only when their conditions hold, and puts the message type last. The message is
 * routed under the shared virtual-account function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 卡认证请求
 */
public class RequestVACardVerify extends CommonHeaderData implements IGetInfo {

    public String msgType;

    public String userName;//姓名

    public String certType;//证件类型
    public String certNo;//证件号
    public String cardNo;//卡号
    public String dcType;//借贷记类型
    public String cardPhone;//手机号
    public String smsCode;//短信验证码
    public String accountPIN;//密钥密文
    public String cardCvn2;
    public String cardExpire;

    public String cliVer;

    public String orderSource;


    @Override
    public void addJson(JSONObject jsonObject) {
        super.addJson(jsonObject);
    }

    @Override
    public String[] getInfo() {
        JSONObject jsonObject = new JSONObject();
        // Header keys first; the body puts below replace any header key with the same name.
        addJson(jsonObject);

        try {
            jsonObject.put("userName", this.userName);
            jsonObject.put("certType", this.certType);
            jsonObject.put("certNo", this.certNo);
            jsonObject.put("cardNo",this.cardNo);
            jsonObject.put("dcType", this.dcType);
            jsonObject.put("cardPhone", this.cardPhone);
            jsonObject.put("smsCode", this.smsCode);
            // dcType must be non-null. A null here throws
            // inside the try and the catch swallows it. The result then lacks every later key,
            // including msgType.
            if(dcType.equals("0")){
                // Only a dcType of "0" carries the PIN ciphertext; for dcType "1" the accountPIN
                // key is absent.
                jsonObject.put("accountPIN", this.accountPIN);//密钥密文
            }
            // Optional card data is added only when non-null and non-empty: with cardCvn2 = "" and
            // cardExpire = null, neither key is sent.
            if(this.cardCvn2!=null&&!this.cardCvn2.isEmpty()&&!this.cardCvn2.equals("")){
                jsonObject.put("cardCvn2",this.cardCvn2);
            }
            if(this.cardExpire!=null&&!this.cardExpire.isEmpty()&&!this.cardExpire.equals("")){
                jsonObject.put("cardExpire",cardExpire);
            }
            // Taken from this literal rather than the msgType field, and put after every
            // conditional key.
            jsonObject.put("msgType", "11000391");//交易码 11000391
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{jsonObject.toString()};
    }

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();

    }
}
