/*
 * Asks whether the user may change the bound card. getInfo writes the shared header, userCode and
 * the TTF_CHANGE_CARD_QUERY message type, logs the body, and returns one JSON string.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;

import org.json.JSONObject;

/**
 * 泰州通查询该用户是否可以更换绑定卡
 */
public class RequestTtfCanChangeCard extends CommonHeaderData implements IGetInfo {
 
 public String userCode;

 @Override
 public void addJson(JSONObject root) {
  super.addJson(root);
 }

 @Override
 public String getFunctionTag() {
  return UmsConstant.FunctionTagTable.TTF_CHANGE_CARD_QUERY.getFunctionTag();
 }

 @Override
 public String[] getInfo() {
  JSONObject root = new JSONObject();
  addJson(root);
  try {
   root.put("userCode",userCode);
   // The message type comes from getMessageType, so the body and the tag read one table entry.
   root.put("msgType",getMessageType());

    // The log runs after every put, so it matches what is returned; if logging throws, the
    // exception is caught and root is still returned.
    de.akquinet.android.androlog.Log.d("RequestTtfCanChangeCard=====params=====>"+root.toString());
  } catch (Exception e) {
   e.printStackTrace();
  }
  return new String[] { root.toString() };
 }

	public String getMessageType(){
		return UmsConstant.FunctionTagTable.TTF_CHANGE_CARD_QUERY.getMsgType();
	}

}
