/*
 * Maps page request type strings to processor classes and builds a fresh processor for each
 * request. Built-in classes are registered when the class loads, by numeric code only. Host
 * extensions arrive through registerAll and are registered by name as well. register and create
 * are synchronized on the class, so both maps are read and changed under one lock.
 */
package com.chinaums.opensdk.load.process;

import com.chinaums.opensdk.util.UmsLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理器登记表。页面请求的 "type" 是数字类型码（内置处理器及扩展处理器的 getType）或扩展处理器的登记名，
 * 每次请求新建一个处理器实例。
 */
public final class DynamicProcessorHolder {

    /**
     * Every class listed must implement IDynamicProcessor, or asSubclass in the static block
     * throws while the class loads; a constructor that fails only drops that class from the table.
     */
    private static final Class<?>[] BUILT_IN = {
            GetBoxInfoProcessor.class, NetConnectProcessor.class, PagePayProcessor.class,
            PageElectricVoucherProcessor.class, SwipeCardProcessor.class, GetOfflineDataProcessor.class,
            DoApduOrderProcessor.class, BoxPrintProcessor.class, ScanIBeaconProcessor.class,
            SystemRefreshWebViewProcessor.class, GetCardInfoProcessor.class, UploadOfflineDataProcessor.class};

    private static final Map<String, Class<? extends IDynamicProcessor>> byName =
            new HashMap<String, Class<? extends IDynamicProcessor>>();

    private static final Map<Integer, Class<? extends IDynamicProcessor>> byType =
            new HashMap<Integer, Class<? extends IDynamicProcessor>>();

    static {
        for (Class<?> cls : BUILT_IN) {
            register(null, cls.asSubclass(IDynamicProcessor.class));
        }
    }

    private DynamicProcessorHolder() {
    }

    /** 登记处理器：按类型码，有名称时也按名称 */
    public static synchronized void register(String name, Class<? extends IDynamicProcessor> cls) {
        // The type code is read from a throwaway instance, so a class whose constructor throws is
        // logged and skipped. A later class with the same code or name replaces the earlier one.
        IDynamicProcessor sample = newInstance(cls);
        if (sample == null) {
            return;
        }
        byType.put(sample.getType(), cls);
        if (name != null) {
            byName.put(name, cls);
        }
    }

    /** 登记宿主提供的扩展处理器（名称 -> 类） */
    public static void registerAll(Map<String, Class<? extends IDynamicProcessor>> processors) {
        if (processors == null) {
            return;
        }
        for (Map.Entry<String, Class<? extends IDynamicProcessor>> e : processors.entrySet()) {
            register(e.getKey(), e.getValue());
        }
    }

    /** 按类型码或登记名新建处理器；没有对应处理器时返回 null */
    public static synchronized IDynamicProcessor create(String typeOrName) {
        if (typeOrName == null) {
            return null;
        }
        // Names are checked before codes, so a name registered as "7008" would shadow the refresh
        // processor. Otherwise " 7008 " is trimmed, parsed and looked up, and a non-number such as
        // "pay" ends as null.
        Class<? extends IDynamicProcessor> cls = byName.get(typeOrName);
        if (cls == null) {
            try {
                cls = byType.get(Integer.valueOf(typeOrName.trim()));
            } catch (NumberFormatException e) {
                cls = null;
            }
        }
        return cls == null ? null : newInstance(cls);
    }

    private static IDynamicProcessor newInstance(Class<? extends IDynamicProcessor> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            UmsLog.e("处理器无法创建：" + cls, e);
            return null;
        }
    }
}
