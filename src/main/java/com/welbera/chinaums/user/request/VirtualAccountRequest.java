/*
 * Builds the virtual account request as a one-element array holding a JSON string. The body holds
 * the common fields, then userCode, debitCreditFlag and a fixed msgType. It is sent under the
 * VIRTUALACCOUNT_REQUEST function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 虚拟账户请求
 *
 */
public class VirtualAccountRequest extends CommonRequestParams implements IGetInfo {

    /**
     * 用户号
     */
    public String userCode;
    /**
     * 收支标志
     */
    public String debitCreditFlag;

    /**
     * 添加通用参数
     *
     * @param root json对象
     */
    @Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

    /**
     * 获取功能 tag
     *
     * @return 功能tag
     */
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VIRTUALACCOUNT_REQUEST.getFunctionTag();
    }

    /**
     * 获取信息
     *
     * @return json对象数组
     */
    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            root.put("userCode", userCode);
            root.put("debitCreditFlag", debitCreditFlag);
            // Unlike the other request classes, msgType here is fixed and cannot be changed
            // through a public field.
            root.put("msgType", "71000394");
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
