/*
 * Builds the JSON body for the QR code signature request. getInfo puts the common params, then the
 * customer, merchant, terminal and mobile fields. The body is returned as a one-element array, and
 * its function tag comes from the MYQRCODE_SIGNATURE entry.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * MyQrCodeSignatureRequest
 */
public class MyQrCodeSignatureRequest extends CommonRequestParams implements IGetInfo {
	
	/**
     * 客户编号
     */
    public String customerId;
    /**
     * 客户手机号
     */
    public String mobile;
    /**
     * Defaults to a fixed message type that getInfo sends unchanged. A caller may overwrite it
     * before calling getInfo.
     */
    public String msgType = "79901187";
    /**
     * 商户号
     */
    public String merchantId;
    /**
     * 终端号
     */
    public String termId;
    public String merchantUserId;
    
	/**
	 * Adds nothing beyond the parent's common params.
	 */
	@Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }
	
	@Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.MYQRCODE_SIGNATURE.getFunctionTag();
    }

    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("customerId", customerId);
            root.put("msgType", msgType);
            root.put("merchantId", merchantId);
    		root.put("merchantUserId", merchantUserId);
    		root.put("mobile", mobile);
    		root.put("termId", termId);
        } catch (Exception e) {
        	// On an exception the keys put so far are still returned.
        	LogUtil.log(this.getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
