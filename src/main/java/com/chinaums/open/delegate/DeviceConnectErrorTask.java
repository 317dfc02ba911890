/*
 * Runnable that, when run, reports a device connection failure to the stored ProcessListener as
 * error code 0011 with a fixed message.
 */
package com.chinaums.open.delegate;

import com.chinaums.opensdk.load.process.listener.ProcessListener;

final class DeviceConnectErrorTask implements Runnable {
    final DynamicProcessor processor;
    final ProcessListener listener;

    DeviceConnectErrorTask(DynamicProcessor processor, ProcessListener listener) {
        this.processor = processor;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onError("0011", "设备连接失败");
    }
}
