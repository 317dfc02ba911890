package com.chinaums.opensdk.util;

import android.util.Log;

/**
 * 开放平台日志。消息中的 "{}" 依次由参数替换；最后一个参数是 Throwable 时随日志一并输出。
 */
public final class UmsLog {

    private static final String TAG = "opensdk";

    private UmsLog() {
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args), throwableOf(args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args), throwableOf(args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args), throwableOf(args));
    }

    private static Throwable throwableOf(Object[] args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    static String format(String msg, Object[] args) {
        String text = msg == null ? "" : msg;
        if (args == null || args.length == 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int argIndex = 0;
        int from = 0;
        int at;
        while ((at = text.indexOf("{}", from)) >= 0 && argIndex < args.length
                && !(args[argIndex] instanceof Throwable)) {
            sb.append(text, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        sb.append(text.substring(from));
        // 没有占位符的参数附在消息后面
        for (; argIndex < args.length; argIndex++) {
            if (!(args[argIndex] instanceof Throwable)) {
                sb.append(' ').append(args[argIndex]);
            }
        }
        return sb.toString();
    }
}
