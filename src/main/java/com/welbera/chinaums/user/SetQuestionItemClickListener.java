package com.welbera.chinaums.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * List-item handler for the question picker. It closes the question dialog and copies the tapped
 * adapter item's toString text into the question field.
 */
class SetQuestionItemClickListener implements AdapterView.OnItemClickListener {

    final SetQuestionActivity activity;

    SetQuestionItemClickListener(SetQuestionActivity a){
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.mQuestionsDialog.dismiss();
        activity.mProtectQuestion.setText(activity.mQuestionsAdapter.getItem(position).toString());
    }
}
