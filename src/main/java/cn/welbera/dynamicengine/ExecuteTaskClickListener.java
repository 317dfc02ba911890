/*
 * When its view is tapped, starts a ShareTask for the owner's current requestInfo, passing the
 * owner's handler for replies; any exception from building or starting the task is only logged.
 */
package cn.welbera.dynamicengine;

import android.view.View;

import com.welbera.chinaums.common.task.ShareTask;

class ExecuteTaskClickListener implements View.OnClickListener {

    final WebViewCommon owner;

    ExecuteTaskClickListener(WebViewCommon owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            ShareTask task = new ShareTask(owner, 0, owner.requestInfo, "00", owner.handler);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
