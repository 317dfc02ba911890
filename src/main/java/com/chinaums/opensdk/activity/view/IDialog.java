package com.chinaums.opensdk.activity.view;

import android.content.Context;
import android.view.View;

import com.chinaums.opensdk.load.view.AbsBizWebView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 宿主提供的对话框
 */
public interface IDialog {

    void cancelLoading();

    void showDialogWithTitle(Context context, boolean cancelable, String title, String msg, String[] items,
                             AtomicInteger atomicInteger, Runnable run);

    void showHint(Context context, String msg);

    void showInputPinDialog(Context context, String securityKeyType, String minLength, String maxLength,
                            String inputPinType, String mainAccount, String calcFactor,
                            AbsBizWebView.DialogCallback callback);

    void showLoading(Context context, String msg, boolean cancelable);

    void showSelect(Context context, View attachView, String[] items, int indexSelected, AbsBizWebView.CallWeb callback);
}
