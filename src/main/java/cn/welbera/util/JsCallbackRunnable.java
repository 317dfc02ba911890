/*
 * Calls a named page function by loading a javascript: URL into the web view, passing one argument
 * as an escaped single-quoted string literal.
 */
package cn.welbera.util;

import android.webkit.WebView;

import de.akquinet.android.androlog.Log;

import java.util.Locale;

final class JsCallbackRunnable implements Runnable {
    final String functionName;
    final String argument;
    final WebView webView;

    JsCallbackRunnable(String functionName, String argument, WebView webView) {
        this.functionName = functionName;
        this.argument = argument;
        this.webView = webView;
    }

    @Override
    public final void run() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("javascript:");
        buffer.append(this.functionName);
        buffer.append("('");
        buffer.append(escapeJsString(this.argument));
        buffer.append("')");
        Log.d("JavaScriptPlugin", "callbackJS()=" + buffer);
        this.webView.loadUrl(buffer.toString());
    }

    /**
     * Every character other than an ASCII letter or digit becomes a backslash-u escape of four
     * lowercase hex digits, so quotes and backslashes cannot end the literal. For example, the
     * apostrophe in a'b becomes backslash u0027. A null argument becomes the text null.
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                out.append(c);
            } else {
                out.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
