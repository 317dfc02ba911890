/*
 * Turns a contact list from the loader into JSON and hands it to the page callback on the UI
 * thread through ContactListResultRunnable.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.GsonBuilder;
import com.welbera.chinaums.common.callback.IUpdateData;

import java.util.List;

final class ContactListCallback implements IUpdateData {
    final BizAppJsBridge owner;
    final WebView webView;
    final Activity activity;
    final Function function;

    ContactListCallback(BizAppJsBridge owner, Activity activity, WebView webView, Function function) {
        this.owner = owner;
        this.activity = activity;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void updateUi(Object result) {
        // result must be a List; anything else throws ClassCastException here.
        List contactList = (List) result;
        for (Object contact : contactList) {
        }
        String resultStr;
        // An empty list becomes the object "{}" rather than "[]", so the page sees a different
        // JSON type when there are no contacts.
        if (contactList.size() == 0) {
            resultStr = "{}";
        } else {
            resultStr = new GsonBuilder().excludeFieldsWithModifiers(4).create().toJson(contactList);
            de.akquinet.android.androlog.Log.d("获取联系人：" + resultStr);
        }

        // 在主线程中回调页面
        activity.runOnUiThread(new ContactListResultRunnable(this, resultStr));
    }

    @Override
    public final void handleErrorData(String errMsg) {
    }

}
