/*
 * Builds a javascript: URL that calls a named page function with one single-quoted string
 * argument, and loads it into the given WebView when run. The argument is escaped first, so
 * quotes, backslashes and line breaks cannot end the string literal early.
 */
package cn.welbera.util;

import android.webkit.WebView;

class CallbackJsRunnable implements Runnable {

    CallbackJsRunnable(final String method, final String param, final WebView callbackWebView) {
        functionName = method;
        argument = param;
        webView = callbackWebView;
    }

    @Override
    public void run() { // 调用 js 方法
        // For example, function cb with argument it's gives javascript:cb('it\'s').
        final StringBuffer callbackBuffer = new StringBuffer();
        callbackBuffer.append("javascript:");
        callbackBuffer.append(functionName);
        callbackBuffer.append("('");
        callbackBuffer.append(escapeJs(argument));
        callbackBuffer.append("')");

        de.akquinet.android.androlog.Log.d("JavaScriptPlugin", "callbackJS()=" + callbackBuffer);

        webView.loadUrl(callbackBuffer.toString());
    }

    /** 转义参数，使其能安全地放入单引号 js 字符串中. */
    private static String escapeJs(final String value) {
        // A null argument is passed through, and StringBuffer.append then writes the text null
        // into the call.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private final String functionName;

    private final String argument;

    private final WebView webView;
}
