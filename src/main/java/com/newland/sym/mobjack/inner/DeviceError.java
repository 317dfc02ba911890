package com.newland.sym.mobjack.inner;

/**
 * A failure of the exchange with the reader. -8 is a response timeout; other codes are the reader's own.
 */
public final class DeviceError {
    public static final DeviceError RESPONSE_TIMEOUT = new DeviceError(-8, "响应超时");

    public int code;
    public final String message;

    public DeviceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DeviceError fromCode(byte code) {
        return new DeviceError(code, "设备错误(" + code + ")");
    }
}
