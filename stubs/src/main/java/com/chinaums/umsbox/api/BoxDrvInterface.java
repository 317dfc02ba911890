/*
 * Stand-in for the UMS card-reader box driver interface (com.chinaums.umsbox.api), whose SDK is not
 * available. Members are those the project's drivers implement and its readers call.
 */
package com.chinaums.umsbox.api;

import android.content.Context;

public interface BoxDrvInterface {

    void initDriver(Context context);

    void register(BoxDrvCallback callback);

    void unregister();

    boolean checkAndOpenDevice();

    void closeDevice();

    boolean send(byte[] data);
}
