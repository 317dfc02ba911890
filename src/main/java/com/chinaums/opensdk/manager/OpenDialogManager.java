package com.chinaums.opensdk.manager;

import android.content.Context;
import android.view.View;

import com.chinaums.opensdk.activity.view.IDialog;
import com.chinaums.opensdk.load.view.AbsBizWebView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 对话框入口：转给宿主注册的 IDialog；未注册时不显示任何对话框
 */
public final class OpenDialogManager implements IDialog {

    private static final OpenDialogManager instance = new OpenDialogManager();

    private IDialog dialog;

    private OpenDialogManager() {
    }

    public static OpenDialogManager getInstance() {
        return instance;
    }

    void setDialog(IDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void cancelLoading() {
        if (dialog != null) dialog.cancelLoading();
    }

    @Override
    public void showDialogWithTitle(Context context, boolean cancelable, String title, String msg, String[] items,
                                    AtomicInteger atomicInteger, Runnable run) {
        if (dialog != null) dialog.showDialogWithTitle(context, cancelable, title, msg, items, atomicInteger, run);
    }

    @Override
    public void showHint(Context context, String msg) {
        if (dialog != null && context != null) dialog.showHint(context, msg);
    }

    @Override
    public void showInputPinDialog(Context context, String securityKeyType, String minLength, String maxLength,
                                   String inputPinType, String mainAccount, String calcFactor,
                                   AbsBizWebView.DialogCallback callback) {
        if (dialog != null) dialog.showInputPinDialog(context, securityKeyType, minLength, maxLength, inputPinType,
                mainAccount, calcFactor, callback);
    }

    @Override
    public void showLoading(Context context, String msg, boolean cancelable) {
        if (dialog != null && context != null) dialog.showLoading(context, msg, cancelable);
    }

    @Override
    public void showSelect(Context context, View attachView, String[] items, int indexSelected, AbsBizWebView.CallWeb callback) {
        if (dialog != null) dialog.showSelect(context, attachView, items, indexSelected, callback);
    }
}
