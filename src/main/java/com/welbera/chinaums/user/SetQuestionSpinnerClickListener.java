/*
 * Click handler on the question field that shows the prepared mQuestionsDialog so a question can
 * be picked.
 */
package com.welbera.chinaums.user;

import android.view.View;

class SetQuestionSpinnerClickListener implements View.OnClickListener {

    final SetQuestionActivity activity;

    SetQuestionSpinnerClickListener(SetQuestionActivity a){
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.mQuestionsDialog.show();
    }
}
