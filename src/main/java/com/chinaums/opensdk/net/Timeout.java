package com.chinaums.opensdk.net;

/**
 * 请求超时档位（毫秒）
 */
public enum Timeout {
    FAST(10000), NORMAL(30000), SLOW(60000), VERY_SLOW(90000);

    private final int millis;

    Timeout(int millis) {
        this.millis = millis;
    }

    public int getMillis() {
        return millis;
    }
}
