/*
 * Runs one of three box device actions, chosen by the request's info.action field and matched
 * without regard to case. powerOn calls the delegate's startSwipe, powerOff calls startPrinting,
 * and sendApdu calls startSwipeByType with the apdu string from the data object. execute and
 * onCallback both go through runApduAction and read the same request model stored on the web
 * model, so an activity that returns RESULT_OK reruns the chosen action. Each branch answers
 * asynchronously through its own ProcessListener. Success maps to a success response, and errors
 * map to an error response with the delegate's code and message.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateManager;

import java.util.Map;

/**
 * 盒子指令执行
 */
public final class DoApduOrderProcessor extends AbsStdDynamicProcessor {

    @Override
    public final int getType() {
        return 6013;
    }

    @Override
    public final DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    private class DoApduOrderWebRequestModel extends AbsWebRequestModel {
        /**
         * Action comes from the info object and apdu from data. apdu is only filled for sendApdu
         * and stays null for the other actions.
         */
        private String action;

        private String apdu;

        public DoApduOrderWebRequestModel(JSONObject request) {
            super(request);
        }

        @Override
        protected void initByRequest() {
            JSONObject data = getRequest().getJSONObject("data");
            // The info lookup is dereferenced directly, so a request without info throws
            // NullPointerException. data is only dereferenced in the sendApdu branch, so it may be
            // absent for powerOn and powerOff.
            action = (getRequest().getJSONObject("info").getString("action"));
            // For example, an action of SENDAPDU or sendapdu also reads the apdu.
            if ("sendApdu".equalsIgnoreCase(action)) {
                apdu = data.getString("apdu");
            }
        }

        public String getAction() {
            return action;
        }

        public String getApdu() {
            return apdu;
        }
    }

    @Override
    protected final AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel webModel) {
        return new DoApduOrderWebRequestModel(webModel.getRequestObj());
    }

    @Override
    protected final void execute(DynamicWebModel webModel) {
        try {
            if (webModel.getRequestModel() == null) {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }

            runApduAction(webModel);
        } catch (Exception e) {
            apiRunExceptionCallBack(webModel, e);
        }
    }

    @Override
    public final void onCallback(DynamicWebModel webModel, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            runApduAction(webModel);
        } else {
            setRespAndCallWeb(webModel, createErrorResponse("0011", "设备连接失败", "error"));
        }
    }

    private void runApduAction(final DynamicWebModel webModel) {
        final DoApduOrderWebRequestModel requestModel = (DoApduOrderWebRequestModel) webModel.getRequestModel();
        // An action that matches none of the three names, or a null action, falls through every
        // branch. This method then starts no device call and sends no response.
        String action = requestModel.getAction();
        if ("powerOn".equalsIgnoreCase(action)) {
            OpenDelegateManager.getProcessDelegate().getDeviceAndPay().startSwipe(webModel.getActivity(), new ProcessListener() {
                @Override
                public void onSuccess(final Map<String, Object> map) {
                    setRespAndCallWeb(webModel, createSuccessResponse(new JSONObject(map)));

                }

                @Override
                public void onError(final String code, final String msg) {
                    setRespAndCallWeb(webModel, createErrorResponse(code, msg, "error"));

                }
            });
        } else if ("powerOff".equalsIgnoreCase(action)) {
            OpenDelegateManager.getProcessDelegate().getDeviceAndPay().startPrinting(webModel.getActivity(), new ProcessListener() {
                @Override
                public void onSuccess(final Map<String, Object> map) {
                    setRespAndCallWeb(webModel, createSuccessResponse(new JSONObject(map)));
                }

                @Override
                public void onError(final String code, final String msg) {
                    setRespAndCallWeb(webModel, createErrorResponse(code, msg, "error"));

                }
            });
        } else if ("sendApdu".equalsIgnoreCase(action)) {
            // The apdu passed here is the value read in initByRequest, or null if data held no
            // apdu key.
            OpenDelegateManager.getProcessDelegate().getDeviceAndPay().startSwipeByType(webModel.getActivity(), requestModel.getApdu(), new ProcessListener() {
                @Override
                public void onSuccess(final Map<String, Object> map) {
                    setRespAndCallWeb(webModel, createSuccessResponse(new JSONObject(map)));
                }

                @Override
                public void onError(final String code, final String msg) {
                    setRespAndCallWeb(webModel, createErrorResponse(code, msg, "error"));
                }
            });
        }
    }

}
