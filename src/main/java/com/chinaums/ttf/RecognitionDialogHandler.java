/*
 * Dialog action for a rejected ID-card review: it starts RecognitionActivity from the
 * ActivityTtfCashIn held by the RealNameResultCallback that created it.
 */
package com.chinaums.ttf;

import android.content.Intent;

import com.chinaums.idCardRecognition.RecognitionActivity;
import com.welbera.chinaums.common.util.HandleDialogData;

final class RecognitionDialogHandler implements HandleDialogData {
    final RealNameResultCallback parent;

    RecognitionDialogHandler(RealNameResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        Intent intent = new Intent(parent.cashIn, RecognitionActivity.class);
        parent.cashIn.startActivity(intent);
    }
}
