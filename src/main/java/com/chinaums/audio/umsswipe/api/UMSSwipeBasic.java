package com.chinaums.audio.umsswipe.api;

/**
 * Audio card reader contract; results come back through the delegate given to setDelegate.
 */
public interface UMSSwipeBasic {

    /**
     * Error codes passed to onError, numbered as SwipeError.
     */
    public static final class ErrorType {
        public static final int DEVICE = 0;
        public static final int UNKNOWN_COMMAND = 1;
        public static final int TIMEOUT = 2;
        public static final int INVALID_INPUT = 8;
        public static final int COMMAND_FAILED = 11;
    }

    /**
     * Card check outcomes passed to onReturnCheckCardResult, numbered as CardCheckResult. A swipe
     * read by an old (RSA) box gives MCR_RSA, the box's magnetic card result.
     */
    public static final class CheckCardResult {
        public static final int NONE = 0;
        public static final int ICC = 1;
        public static final int NOT_ICC = 2;
        public static final int BAD_SWIPE = 3;
        public static final int MCR = 4;
        public static final int MAG_HEAD_FAIL = 5;
        public static final int NO_RESPONSE = 6;
        public static final int MCR_RSA = 7;
        public static final int MAG_CARD = MCR_RSA;
    }

    void setDelegate(UMSSwipeBasicDelegate delegate);

    /**
     * serial: 12-char order number; trackRand: 12 hex chars; authRand: 16 hex chars.
     */
    void checkCard(String serial, String trackRand, String authRand);

    boolean isDevicePlugged();

    void start();

    void stop();
}
