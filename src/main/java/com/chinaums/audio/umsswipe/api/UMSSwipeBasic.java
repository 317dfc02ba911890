package com.chinaums.audio.umsswipe.api;

/**
 * Audio card reader contract; results come back through the delegate given to setDelegate.
 */
public interface UMSSwipeBasic {
    boolean isReady();

    void setDelegate(UMSSwipeBasicDelegate delegate);

    void startCardReading();

    void startTransaction(String first, String second, String third, OnlineTransactionType transactionType, int option, String extra);

    void cancel();
}
