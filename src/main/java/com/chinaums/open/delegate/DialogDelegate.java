/*
 * Supplies the dialogs the SDK's web layer asks for. Loading, toast and multi-choice requests are
 * forwarded to DialogUtil, and the PIN request launches the encrypted input screen. The
 * single-choice list is built here, and its taps are routed through ChoiceClickListener. No state
 * is kept beyond the owning processor.
 */
package com.chinaums.open.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chinaums.open.ui.OpenEncryptInputDialogActivity;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.activity.view.IDialog;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.welbera.chinaums.common.util.Common;

import java.util.concurrent.atomic.AtomicInteger;

 final class DialogDelegate implements IDialog {

    final  DynamicProcessor owner;

    DialogDelegate(DynamicProcessor owyee) {

        owner = owyee;
    }

    @Override
    public final void cancelLoading() {
        Common.cancelLoading();
    }

    @Override
    public final void showDialogWithTitle(Context context, boolean cancelable, String title, String msg, String[] items, AtomicInteger atomicInteger, final Runnable run) {
        DialogUtil.showMultiChoiceDialog(context, title, msg, items, atomicInteger, run);
    }

    @Override
    public final void showHint(Context context, String msg) {
        DialogUtil.showToast(context, msg);
    }

    @Override
    public final void showInputPinDialog(Context context, String workingSecurityKeyType, String workingMinLenth, String workingMaxLenth, String workingInputPinType, String mainAccount, String calcFactor, AbsBizWebView.DialogCallback callback) {

        // The PIN screen is started for a result with request code 8021, so result handling must
        // check that code; the context passed in must be an Activity or the cast fails.
        Intent it = new Intent(context, OpenEncryptInputDialogActivity.class);

        Bundle bundle = new Bundle();
        // The six input arguments are stored under renamed keys; e.g. workingMinLenth goes in
        // under inputMinLength and workingInputPinType under inputType.
        bundle.putString("securityKeyType" , workingSecurityKeyType);
        bundle.putString("inputMinLength" , workingMinLenth);
        bundle.putString("inputMaxLength" , workingMaxLenth);
        bundle.putString("inputType" , workingInputPinType);
        bundle.putString("mainAccount", mainAccount);
        bundle.putString("calcFactor", calcFactor);

        it.putExtras(bundle);

        ((Activity)context).startActivityForResult(it, 8021);
    }

    @Override
    public final void showLoading(Context context, String msg, boolean cancelable) {
        DialogUtil.showLoading(context, msg, cancelable);
    }

    @Override
    public final void showSelect(Context pDialog, View attachView, String[] items, int indexSelcted, AbsBizWebView.CallWeb callback) {
        final AbsBizWebView.CallWeb webCallback = callback;
        // Any negative index becomes -1, which AlertDialog treats as no item checked; 0 and above
        // pre-check that item.
        if (indexSelcted < 0) {
            indexSelcted = -1;
        }
        new AlertDialog.Builder(pDialog).setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(items, indexSelcted, new ChoiceClickListener(DialogDelegate.this, webCallback)).show();
    }
}
