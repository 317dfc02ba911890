/*
 * Parses a user-info reply. errCode is always read. The user, account, state and transaction
 * fields are read only when errCode is 0000. errInfo is never read from the reply.
 */
package com.welbera.chinaums.user.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

public class UserInfoResponse {

  public String errCode;

  public String userCode;
  public String email;
  public String mobile;
  public String loginName;
  public String acctCode;
  public String acctState;
  public String branchCode;
  public String nickName;
  public String realName;
  public String userType;
  public String userState;
  public String identifyState;
  public String transCode;
  public String srcReqDate;
  public String srcReqSettleDate;
  public String srcReqTime;
  public String srcReqId;
  public String transSettleDate;
  public String transTime;
  public String transReqId;
  public String transDate;
  public String orderId;
  public String memo;

  public void parseJson(String jsonText) {
    try {
      JSONObject jsonObj =  new JSONObject(jsonText);

      // A missing errCode throws at once, so every field stays unset.
      errCode  = jsonObj.getString("errCode");

      // The code is compared ignoring case. For any other code the user fields are not touched and
      // stay null on a fresh instance.
      if(!Common.isNullOrEmpty(errCode) &&  errCode.equalsIgnoreCase("0000")) {
        // From here each key is required and read in order. The first missing one skips the rest,
        // so a partial reply fills only the fields before the gap.
        userCode = jsonObj.getString("userCode");
        email = jsonObj.getString("email");
        mobile = jsonObj.getString("mobile");
        loginName = jsonObj.getString("loginName");
        acctCode = jsonObj.getString("acctCode");
        acctState = jsonObj.getString("acctState");
        branchCode = jsonObj.getString("branchCode");
        nickName = jsonObj.getString("nickName");
        realName = jsonObj.getString("realName");
        userType = jsonObj.getString("userType");
        userState = jsonObj.getString("userState");
        identifyState = jsonObj.getString("identifyState");
        transCode = jsonObj.getString("transCode");
        srcReqDate = jsonObj.getString("srcReqDate");
        srcReqSettleDate = jsonObj.getString("srcReqSettleDate");
        srcReqTime = jsonObj.getString("srcReqTime");
        srcReqId = jsonObj.getString("srcReqId");
        transSettleDate = jsonObj.getString("transSettleDate");
        transTime = jsonObj.getString("transTime");
        transReqId = jsonObj.getString("transReqId");
        transDate = jsonObj.getString("transDate");
        orderId = jsonObj.getString("orderId");
        memo = jsonObj.getString("memo");
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
