/*
 * Handles the reply to saving a security question and answer. An error is logged with the
 * activity's simple class name and shown through showDialog. Any reply reaching updateUi shows a
 * success AlertDialog, without reading the reply body, and its OK button finishes the activity.
 */
package com.welbera.chinaums.user;

import android.app.AlertDialog;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;

class SetQuestionDataListener implements IUpdateData {

    final SetQuestionActivity activity;

    SetQuestionDataListener(SetQuestionActivity a){
        activity = a;
    }

    @Override
    public void handleErrorData(String type) {
        LogUtil.log(activity.getClass().getSimpleName() + type);
        activity.showDialog(type);
    }

    @Override
    public void updateUi(Object json) {
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
                .setMessage("设置成功！").setPositiveButton("确定", new SetQuestionSuccessListener(this)).show();
    }
}
