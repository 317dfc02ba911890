package com.chinaums.opensdk.cons;

/**
 * 客户端系统类型
 */
public enum OpenOSType {
    ANDROID_PHONE, ANDROID_PAD
}
