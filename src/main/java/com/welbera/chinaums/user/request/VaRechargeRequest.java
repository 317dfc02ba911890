/*
 * Builds the credit card account recharge request as a one-element array holding a JSON string.
 * The body holds the common fields, the card number, the mobile number, the required and optional
 * factors, the call flow and msgType, default 19903302. Any field left null is omitted from the
 * body.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 信用卡账户充值请求
 */
public class VaRechargeRequest extends CommonRequestParams implements IGetInfo {
    /**
     * 信用卡账号
     */
    public String payCardNo;
    /**
     * 手机号码
     */
    public String mobileNo;
    /**
     * 必填因子
     */
    public String requiredFactor;
    /**
     * 可选因子
     */
    public String optionalFactor;
    /**
     * 呼叫流水号
     */
    public String callFlow;
    /**
     * 消息类型
     */
    public String msgType = "19903302";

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
        // Uses the same function tag as the recharge query request; the two fixed bodies differ in
        // msgType and in the extra fields put below.
        return UmsConstant.FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag();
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
            root.put("payCardNo", payCardNo);
            root.put("msgType", msgType);
            root.put("mobileNo", mobileNo);
            root.put("requiredFactor", requiredFactor);
            root.put("optionalFactor", optionalFactor);
            // If a put fails, the fields after it are skipped, but the partial body is still
            // returned.
            root.put("callFlow", callFlow);
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
