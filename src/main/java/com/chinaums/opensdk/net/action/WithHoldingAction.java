package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.ActionCode;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

/**
 * 代扣：以支付接口发出，saleType 为 "5"，应答为 PayAction.PayResponse
 */
public final class WithHoldingAction {

    public static class Request extends VersionedActionRequest {
        public String orderId;
        public String msgType;
        public String personIdData;
        public String saleType;

        @JSONField(serialize = false)
        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.MOBILE_GENERIC_PAY;
        }

        @JSONField(serialize = false)
        @Override
        public String getActionVersion() {
            return ActionCode.ActionVersion.V1;
        }
    }
}
