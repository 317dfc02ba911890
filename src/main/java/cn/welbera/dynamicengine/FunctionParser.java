/*
 * Parses call strings from web content. parseArgs takes the comma-separated text between the first
 * "(" and the first ")" and base64-decodes each part. parseFunction splits the text after a fixed
 * five-character prefix into a method name and a callback id. parseFunction fills and returns one
 * Function instance owned by the parser, so each call overwrites the previous result.
 */
package cn.welbera.dynamicengine;

import cn.welbera.util.DialogUtil;

public class FunctionParser {
    private static final String TAG = FunctionParser.class.getSimpleName();
    private Function function = new Function();

    public static String[] parseArgs(String s) {
        if (s.contains("(") && s.contains(")")) {
            // The -1 limit keeps empty fields, so "f(a,,b)" gives three parts and "f()" gives one
            // empty part, each then decoded in place.
            String[] arg_splitList = s.substring(s.indexOf("(") + 1, s.indexOf(")")).split(",", -1);
            int i = 0;
            while (i < arg_splitList.length) {
                String arg_step = arg_splitList[i];
                String decoded = DialogUtil.base64Decode(arg_step);
                arg_splitList[i] = decoded;
                i++;
            }
            return arg_splitList;
        }
        return null;
    }

    // After the first five characters comes the method name, optionally followed by '&' and a callback id
    public final Function parseFunction(String url) {
        // A string of five characters or fewer has no room for a method name.
        if (url.length() <= 5) {
            return null;
        }
        url = url.substring(5, url.length());
        de.akquinet.android.androlog.Log.e(TAG, "s_FuncList=" + url);
        if (url.contains("&")) {
            // Only the first two parts are used: "abcdeload&7&x" gives method "load" and callback
            // id "7".
            String[] parts = url.split("&");
            this.function.setMethod(parts[0]);
            this.function.setCallbackId(parts[1]);
            return this.function;
        }
        this.function.setMethod(url);
        return this.function;
    }
}
