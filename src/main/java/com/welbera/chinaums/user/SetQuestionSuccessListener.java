/*
 * OK-button handler of the success dialog shown after saving a question. It finishes
 * SetQuestionActivity.
 */
package com.welbera.chinaums.user;

import android.content.DialogInterface;

class SetQuestionSuccessListener implements DialogInterface.OnClickListener {

    final SetQuestionDataListener owner;

    SetQuestionSuccessListener(SetQuestionDataListener a){
        owner = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
