/*
 * Builds the query for recharge products already signed on a credit card account. The result is a
 * one-element array holding a JSON string: common fields, then payCardNo and msgType, default
 * 19902302. It is sent under the VA_RECHARGE_QUERY function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONObject;

/**
 * 信用卡账户查询已开通签约充值产品查询
 */
public class VaRechargeQueryRequest extends CommonRequestParams implements IGetInfo {
    /**
     * 信用卡账号
     */
    public String payCardNo;
    /**
     * 消息类型
     */
    public String msgType = "19902302";

	/**
     * 添加通用参数
     * @param root json对象
     */
    @Override
    public void addCommonParams(JSONObject root) {
        super.addCommonParams(root);
    }

    /**
     * 获取功能tag
     * @return 功能tag
     */
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.VA_RECHARGE_QUERY.getFunctionTag();
    }

    /**
     * 获取信息
     * @return 返回字符串数组
     */
    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        addCommonParams(root);
        try {
            // A null payCardNo leaves the key out of the body, because org.json drops null puts.
            root.put("payCardNo", payCardNo);
            root.put("msgType", msgType);
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }

}
