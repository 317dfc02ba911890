/*
 * Builds the request body for resetting the security question and answer. The caller sets the
 * public fields, then getInfo writes the common parameters and each field into one JSON object and
 * returns its text as a one-element array. The msgType and function tag both come from the
 * FINDPAYPWD_RESET_SECURITY entry.
 */
package com.chinaums.findpaypwd.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.CommonRequestParams;

import org.json.JSONObject;

/**
 * 重置安全问题接口
 */
public class ResetSecurityRequest extends CommonRequestParams implements IGetInfo
{
  public String       userCode;
  public String       acctCode;
  public String       acctType;
  public String       accountPin;
  public String       confirmPin;
  public String       secretQuestion;
  public String       secretAnswer;
  public String       authCode;

  public String getMsgType()
  {
    return UmsConstant.FunctionTagTable.FINDPAYPWD_RESET_SECURITY.getMsgType();
  }

  @Override
  public void addCommonParams(JSONObject rjson)
  {
    super.addCommonParams(rjson);
  }

  @Override
  public String getFunctionTag()
  {
    return UmsConstant.FunctionTagTable.FINDPAYPWD_RESET_SECURITY.getFunctionTag();
  }

  @Override
  public String[] getInfo()
  {
    JSONObject jsonObject = new JSONObject();
    addCommonParams(jsonObject);
    try
    {
      jsonObject.put("msgType", this.getMsgType());
      jsonObject.put("userCode", this.userCode);
      jsonObject.put("acctCode", this.acctCode);
      jsonObject.put("acctType", this.acctType);
      // The PIN keys are upper-case "PIN" on the wire, unlike the field names.
      jsonObject.put("accountPIN", this.accountPin);
      jsonObject.put("confirmPIN", this.confirmPin);
      jsonObject.put("secretQuestion", this.secretQuestion);
      jsonObject.put("secretAnswer", this.secretAnswer);
      jsonObject.put("authCode", this.authCode);
    }
    catch (Exception e)
    {
      // On a put failure the error is only logged, and the JSON built so far is still returned.
      LogUtil.log(new StringBuilder(this.getClass().getSimpleName()).append(e.getMessage()).toString());
    }
    return new String[] {jsonObject.toString()};
  }

}
