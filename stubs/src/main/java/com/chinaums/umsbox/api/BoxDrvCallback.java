/*
 * Stand-in for the UMS card-reader box driver callback (com.chinaums.umsbox.api), whose SDK is not
 * available. Members are those the project's drivers call and its readers implement.
 */
package com.chinaums.umsbox.api;

public interface BoxDrvCallback {

    void onReceive(byte[] data);

    void onError(int code, String message);

    void onTimeout();

    void onWarning(int code, String message);
}
