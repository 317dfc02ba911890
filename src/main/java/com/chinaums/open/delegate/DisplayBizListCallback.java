/*
 * Turns the result of the business-list server request into calls on a ResourceNetProcessListener.
 * A success response is cast and passed to onUpdated. Every failure path becomes onError with a
 * message and an exception.
 */
package com.chinaums.open.delegate;

import android.content.Context;

import com.chinaums.open.action.DisplayBizListAction;
import com.chinaums.opensdk.download.process.ResourceNetProcessListener;
import com.chinaums.opensdk.exception.SessionMacKeyNotReachableException;
import com.chinaums.opensdk.exception.UserInvalidException;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;

 final class DisplayBizListCallback implements IRequestCallback {

    final DynamicListProcess owner;

    final ResourceNetProcessListener listener;

    DisplayBizListCallback(DynamicListProcess listProcess, ResourceNetProcessListener resourceNetProcessListener) {

        owner = listProcess;
        listener = resourceNetProcessListener;
    }


    @Override
    public final void onError(Context context, String errorCode, String errorMessage, BaseResponse baseResponse) {
        listener.onError(errorMessage, new Exception(errorMessage));
    }

    @Override
    public final void onNetError(Context context, String code, String message, int statusCode) {
        Exception e = null;
        // Status 412 with code 2000 or 2100 becomes an invalid-user exception, and code 40004
        // becomes an unreachable session MAC key exception. Anything else becomes a plain
        // exception. E.g. status 412 with code 40004 fails the first test and matches the second.
        if ((statusCode == 412) && ("2000".equals(code) || "2100".equals(code))) {
            e = new UserInvalidException();
        } else if ("40004".equals(code)) {
            e = new SessionMacKeyNotReachableException();
        } else {
            e = new Exception("超时了");
        }
        listener.onError("超时了", e);
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        listener.onUpdated((DisplayBizListAction.Response) baseResponse);
    }

    @Override
    public final void onTimeout(Context context) {
        listener.onError("超时了", new Exception("超时了"));
    }
}
