/*
 * Sends the user to the app's permission check, passing the fixed argument "4", and reports the
 * outcome to the web caller once the result comes back. Asynchronous like its siblings: `execute`
 * only starts the check, and `onCallback` sends the answer for type 3103.
 */
package com.chinaums.open.load.extprocessor;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.process.AbsStdDynamicProcessor;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.welbera.chinaums.common.ui.ComBizAppPermission;

public class PermissionCheckExtProcessor extends AbsStdDynamicProcessor {

    @Override
    protected void execute(DynamicWebModel model) {

        // No response is sent here. The web caller waits until `onCallback` receives the check's
        // result.
        ComBizAppPermission.skipToCheckPermission(model.getActivity(), "4", null);
    }

    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 3103;
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) {
        // Same mapping as the open-account processor: OK means success with no payload, cancel
        // means a "cancel" error, and anything else means a generic error, all with code "0001".
        switch (resultCode) {
            case Activity.RESULT_OK:
                setRespAndCallWeb(model, createSuccessResponse(null));
                break;
            case Activity.RESULT_CANCELED:
                setRespAndCallWeb(model, createErrorResponse("0001", "cancel", "cancel"));
                break;
            default:
                setRespAndCallWeb(model, createErrorResponse("0001", "未知错误", "error"));
                break;
        }
    }
}
