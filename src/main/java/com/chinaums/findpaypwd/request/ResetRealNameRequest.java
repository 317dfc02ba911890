/*
 * Builds the request body for resetting a user's real-name details. The caller sets the public
 * fields directly, then getInfo writes the common parameters and every field into one JSON object
 * and returns its text as a single-element array. getMsgType and getFunctionTag both read the
 * FINDPAYPWD_RESET_REALNAMEINFO entry, so the body's msgType always matches the function tag.
 */
package com.chinaums.findpaypwd.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.CommonRequestParams;

import org.json.JSONObject;

/**
 * 重置实名信息接口
 */
public class ResetRealNameRequest extends CommonRequestParams implements IGetInfo
{
  public String userCode;
  public String acctCode;
  public String acctType;
  public String accountPin;
  public String confirmPin;
  public String dcType;
  public String cardNo;
  public String certType;
  public String certNo;
  public String userName;
  public String bankCardPin;
  public String cardCvn2;
  public String cardExpire;
  public String cardPhone;
  public String authCode;

  public String getMsgType()
  {
    return UmsConstant.FunctionTagTable.FINDPAYPWD_RESET_REALNAMEINFO.getMsgType();
  }

  @Override
  public void addCommonParams(JSONObject rjson)
  {
    super.addCommonParams(rjson);
  }

  @Override
  public String getFunctionTag()
  {
    return UmsConstant.FunctionTagTable.FINDPAYPWD_RESET_REALNAMEINFO.getFunctionTag();
  }

  @Override
  public String[] getInfo()
  {
    JSONObject jsonObject = new JSONObject();
    // Common parameters go in first, so any key written below replaces a common parameter of the
    // same name.
    addCommonParams(jsonObject);
    try
    {
      jsonObject.put("msgType", this.getMsgType());
      jsonObject.put("userCode", this.userCode);
      jsonObject.put("acctCode", this.acctCode);
      jsonObject.put("acctType", this.acctType);
      // The wire keys for the PIN fields are spelled in upper case ("accountPIN", "confirmPIN",
      // "bankCardPIN") and differ from the field names.
      jsonObject.put("accountPIN", this.accountPin);
      jsonObject.put("confirmPIN", this.confirmPin);
      jsonObject.put("dcType", this.dcType);
      jsonObject.put("cardNo", this.cardNo);
      jsonObject.put("certType", this.certType);
      jsonObject.put("certNo", this.certNo);
      jsonObject.put("userName", this.userName);
      jsonObject.put("bankCardPIN", bankCardPin);
      jsonObject.put("cardCvn2", this.cardCvn2);
      jsonObject.put("cardExpire", this.cardExpire);
      jsonObject.put("cardPhone", this.cardPhone);
      jsonObject.put("authCode", this.authCode);
    }
    catch (Exception e)
    {
      // A failing put is only logged, and the partly filled object is still returned below.
      LogUtil.log(new StringBuilder(this.getClass().getSimpleName()).append(e.getMessage()).toString());
    }
    // With org.json, a field left null has its key removed by put, so unset fields are missing
    // from this text rather than sent as null.
    return new String[] {jsonObject.toString()};
  }

}
