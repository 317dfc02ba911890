/*
 * Launches the card-setup screen in open-account mode and later turns that screen's activity
 * result into a response for the web caller. The processor is asynchronous, so `execute` only
 * starts the screen and `onCallback` sends the answer. The processor's type, 3102, doubles as the
 * request code.
 */
package com.chinaums.open.load.extprocessor;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.process.AbsStdDynamicProcessor;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.ttf.ActivityTtfSetCard;

public class OpenAccountExtProcessor extends AbsStdDynamicProcessor {

    @Override
    protected void execute(DynamicWebModel model) {
        Intent intent = new Intent(model.getActivity(), ActivityTtfSetCard.class);
        intent.putExtra("isOpenAccount", true);
        intent.putExtra("rrsj_openacc_frombizapp", true);
        // `getType()` is reused as the request code, so the result arrives back under this
        // processor's type, 3102.
        model.getActivity().startActivityForResult(intent, getType());
    }

    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 3102;
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) {
        // `RESULT_OK` answers success with no payload and `RESULT_CANCELED` answers a "cancel"
        // error. Every other code answers a generic error; all three errors use code "0001".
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
