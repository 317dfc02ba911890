/*
 * Implements the SDK's dynamic-list hooks. List updates and public-list refreshes go to the
 * DynamicResourceManager singleton. The business-list request goes out through UmsConnection, and
 * DisplayBizListCallback hands its outcome to the caller's listener. initialize is not supported
 * and always throws.
 */
package com.chinaums.open.delegate;

import com.chinaums.open.action.DisplayBizListAction;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.download.process.ResourceNetProcessListener;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.util.UmsLog;

 final class DynamicListProcess implements OpenDelegateDefined.IOpenDynamicListProcess {


    final DynamicProcessor owner;

    DynamicListProcess(DynamicProcessor processor) {

        owner = processor;
    }


    @Override
    public final void initialize() throws Exception {
        throw new Exception("无实现");
    }

    @Override
    public final void updateBizList(DynamicResourceWorkspace workspace, ResourceManagerCheckUserInvalidMultiListener listener) {
        try {
            if (listener == null) {
                UmsLog.e("更新业务列表代理类的入参的监听器位空，将退出");
            } else {
                // doInit(1) is called before the manager starts the update, so the listener is set
                // up before any result can reach it.
                listener.doInit(1);

                DynamicResourceManager.getInstance().updateBizlist(workspace, listener);
            }
        } catch (Exception e) {
            // An exception from setup or from starting the update is reported to the listener as
            // an unable-to-process error instead of propagating.
            listener.sendUnableProcessError("对要展示的业务批量更新时失败.", e);
        }
    }

    @Override
    public final void refreshPublicList(DynamicResourceWorkspace workspace, ResourceManagerMultiListener multiListener) {
        DynamicResourceManager.getInstance().refreshPublicList(workspace, multiListener);
    }

    @Override
    public final void requestDisplayBizList(ResourceNetProcessListener<OpenDelegateDefined.IDisplayBizListResponse> listener) {

        //列表请求
        DisplayBizListAction.Request request = new DisplayBizListAction.Request();
        UmsLog.d("", request);

        // The request goes out with no context and the normal timeout, and the response is parsed
        // as DisplayBizListAction.Response.
        UmsConnection.doServerRequest(null, request, Timeout.NORMAL,
                DisplayBizListAction.Response.class, new DisplayBizListCallback(this, listener));

    }
}
