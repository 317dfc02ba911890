/*
 * Builds the card-detail request as a one-element array holding a JSON string. The body carries
 * bankCard, bizType, a fixed msgType, subBizType for every bizType except "A0", and then the
 * common parameters. It is sent under the FUNCTION_NEW_SUPPORTCARD function tag.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * 获取银行卡详细信息的请求参数 定义银行卡详情
 *
 */
public class CardInfoDetailRequest extends CommonRequestParams implements IGetInfo {

    /**
     * 银行卡卡号
     */
    public String bankCard;
    /**
     * 业务类型
     */
    public String bizType;
    /**
     * 子业务类型
     */
    public String subBizType;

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
     * 获取功能tag
     *
     * @return 功能性 tag
     */
    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.FUNCTION_NEW_SUPPORTCARD.getFunctionTag();
    }

    /**
     * 获取信息
     *
     * @return json对象数组
     */
    @Override
    public String[] getInfo() {
        JSONObject root = new JSONObject();
        try {
            root.put("bankCard", bankCard);
            root.put("bizType", bizType);
            root.put("msgType", "79902188");
            // bizType must be set: a null value throws here, the exception is caught below, and
            // the body keeps only the keys put so far.
            if (!bizType.equals("A0")) {
                root.put("subBizType", subBizType);
            }
            addCommonParams(root);
            // The log line copies the JSON and replaces bankCard with "***", so the card number
            // itself is not logged.
            Log.d("root.toString()=====RequestMyCardInfoDetail======>" + new JSONObject(root.toString()).put("bankCard", "***").toString());
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        // The array always has one element, even when building the body failed part way through.
        return new String[]{root.toString()};
    }

}
