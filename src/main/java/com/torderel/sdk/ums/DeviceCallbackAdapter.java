/*
 * Forwards device events to the driver's callback, logging each one; the callback is read again on
 * every event, so it may be set or cleared at any time.
 */
package com.torderel.sdk.ums;

import com.torderel.sdk.ums.pack.device.DeviceCallback;
import com.torderel.sdk.ums.pack.log.Logger;

class DeviceCallbackAdapter implements DeviceCallback {
    final UmsDriver driver;     //保持外部类对象的引用

    DeviceCallbackAdapter(UmsDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onTimeOut() {
        Logger.log(">>>>>>>>>>DeviceCallBack.onTimeOut");
        if (driver.callback != null) driver.callback.onTimeout();
    }

    @Override
    public void onError(int errCode, String msg) {
        Logger.log(">>>>>>>>>>DeviceCallBack.onError");
        if (driver.callback != null) driver.callback.onError(errCode, msg);
    }

    @Override
    public void onReceive(byte[] data) {
        Logger.log(">>>>>>>>>>onReceive");
        if (driver.callback != null)
            driver.callback.onReceive(data);
    }

    @Override
    public void onDeviceOpen() {
        // Open is only logged and is not forwarded.
        System.out.println();
        Logger.log(">>>>>>>>>>DeviceCallBack.onDeviceOpen");
    }
}
