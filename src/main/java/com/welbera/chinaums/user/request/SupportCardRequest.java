/*
 * Builds the request for the list of cards supported for binding. The body holds the common
 * fields, then msgType, cardType and bizType from public fields that the caller sets. It is
 * wrapped as a one-element array and sent under FUNCTION_NEW_SUPPORTCARD, the same tag the
 * card-detail request uses.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.LogUtil;

import de.akquinet.android.androlog.Log;

import org.json.JSONObject;

/**
 * 获取绑卡支持Card列表的请求参数
 *
 */
public class SupportCardRequest extends CommonRequestParams implements IGetInfo {
    /**
     * 消息类型
     */
    public String msgType;
    /**
     * 业务类型
     */
    public String bizType;
    /**
     * 卡片类型
     */
    public String cardType;

    /**
     * 添加公共参数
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
     * @return 功能tag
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
        addCommonParams(root);
        try {
            // msgType has no default here, so the caller must set it; a null value leaves the key
            // out.
            root.put("msgType", msgType);
            root.put("cardType", cardType);
            root.put("bizType", bizType);
            // Logs the full body, including the device and location fields added above.
            Log.d("root.toString()=====RequestMyCardSupportCard======>" + root.toString());
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName() + e.getMessage());
        }
        return new String[]{root.toString()};
    }
}
