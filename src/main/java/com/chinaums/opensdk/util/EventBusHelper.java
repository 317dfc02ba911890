package com.chinaums.opensdk.util;

import de.greenrobot.event.EventBus;

/**
 * 事件总线注册工具：同一对象只注册一次
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (!isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}
