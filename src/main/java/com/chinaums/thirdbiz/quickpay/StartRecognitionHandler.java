/*
 * Dialog-confirmation handler that opens RecognitionActivity from the dialog held by the given
 * IdCardCertCallback, so the user can run ID card recognition again after a failed audit.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.chinaums.idCardRecognition.RecognitionActivity;
import com.welbera.chinaums.common.util.HandleDialogData;

final class StartRecognitionHandler implements HandleDialogData {
    final IdCardCertCallback callback;
    
    StartRecognitionHandler(IdCardCertCallback cardCertCallback) {
        callback = cardCertCallback;
    }
    
    @Override
    public final void handle() {
        Intent intent = new Intent(this.callback.dialog,
                RecognitionActivity.class);
        this.callback.dialog.startActivity(intent); 
    }
}
