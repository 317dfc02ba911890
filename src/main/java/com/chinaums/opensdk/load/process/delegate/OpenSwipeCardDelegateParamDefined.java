/*
 * Holds a card swipe result. resultCode starts at Integer.MAX_VALUE rather than 0 until it is set,
 * next to track fields, card number and box sid.
 */
package com.chinaums.opensdk.load.process.delegate;

public final class OpenSwipeCardDelegateParamDefined {
    public static class OpenSwipeCardResponse {
        /**
         * 程序运行结果码
         */
        public int resultCode = Integer.MAX_VALUE;

        public String trackKsn;

        public String track2DataKsn;

        public String cardNumber;

        public String track2;

        public String boxSid;
    }
}
