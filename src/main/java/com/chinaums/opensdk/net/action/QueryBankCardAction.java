/*
 * Looks up bank-card details. The request sends track or account data with a preset message type
 * to mobile/generic/info v1. The response returns the account, card type, bank code and bank name.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.PayBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

public final class QueryBankCardAction {


    public static class QueryBankCardRequest extends VersionedActionRequest {
        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }

        /**
         * Set on construction, so every request carries this message type unless a caller
         * overwrites it.
         */
        public String msgType = "71000018";

        public String track2;

        public String track2DataKsn;

        public String trackKsn;

        public String account; //卡号

        public String boxId;

    }

    public static class QueryBankCardResponse extends PayBaseResponse {
        public String account;//银行卡

        public String cardType; // 卡类型

        public String bankCode; //银行代码

        public String bankName;    // 银行名称

        public String memo;

    }

}
