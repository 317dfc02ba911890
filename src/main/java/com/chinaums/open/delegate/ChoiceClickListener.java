/*
 * Handles a tap in the single-choice list built by DialogDelegate.showSelect: it closes the
 * dialog, logs the index and passes that index to the web callback.
 */
package com.chinaums.open.delegate;

import android.content.DialogInterface;

import com.chinaums.opensdk.load.view.AbsBizWebView;

import de.akquinet.android.androlog.Log;

 final class ChoiceClickListener implements DialogInterface.OnClickListener {
        final DialogDelegate outer;
        final AbsBizWebView.CallWeb callWeb;
        ChoiceClickListener(DialogDelegate dialogDelegate, AbsBizWebView.CallWeb callWeb) {
            outer = dialogDelegate;
            this.callWeb = callWeb;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int index) {
            // 关闭对话框
            dialogInterface.dismiss();
            Log.i("你选择的是:" + index);

            // The index is the position of the tapped item, counted from 0.
            callWeb.onCallWeb(index);
        }
    }
