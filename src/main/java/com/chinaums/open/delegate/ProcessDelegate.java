/*
 * Supplies the SDK with the host app's context, configuration and helper objects. Most values are
 * fixed at construction and returned unchanged by the getters. User, client, device, location and
 * session are produced on each call through static helpers on DynamicProcessor, SessionFactory and
 * AppPreferences rather than stored here.
 */
package com.chinaums.open.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.chinaums.mpos.AppPreferences;
import com.chinaums.open.push.SessionFactory;
import com.chinaums.open.push.SessionTimeoutHandler;
import com.chinaums.open.ui.DynamicBizActivity;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.welbera.chinaums.common.cons.UserInfo;

import java.util.Map;

final class ProcessDelegate implements OpenDelegateDefined.IProcessDelegate {


    final DynamicProcessor owner;

    final Context context;

    /**
     * Raw map of processor classes, returned as is by getProcessors through an unchecked
     * conversion to the typed map.
     */
    final Map processors;

    /**
     * Configuration read by getParam; values are cast to String, so a non-string value fails
     * there.
     */
    final Map params;

    final OpenDelegateDefined.IOpenDynamicListProcess listProcess;

    final OpenDelegateDefined.IDynamicUmsDeviceAndPay deviceAndPay;

    final OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule keyRule;

    final OpenDelegateDefined.IOpenDynamicProcessorDelegate processorDelegate;

    /**
     * Raw map of activity classes, returned unchanged by getActivityMap.
     */
    final Map activityMap;

    ProcessDelegate(DynamicProcessor processor, Context ctx, Map config, Map processorClasses, OpenDelegateDefined.IOpenDynamicListProcess
            process, OpenDelegateDefined.IDynamicUmsDeviceAndPay deviceAndPay, OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule keyRule,
                    OpenDelegateDefined.IOpenDynamicProcessorDelegate processorDelegate, Map activityMap) {

        owner = processor;
        context = ctx;
        params = config;
        processors = processorClasses;
        listProcess = process;
        this.deviceAndPay = deviceAndPay;
        this.keyRule = keyRule;
        this.processorDelegate = processorDelegate;
        this.activityMap = activityMap;

    }


    @Override
    public final OpenDelegateDefined.Location requestLocation(Handler handler, DynamicAPICallback callback) {
        // The location lookup uses the stored context together with the caller's handler and
        // callback.
        return DynamicProcessor.getLocation(this.context, handler, callback);
    }

    @Override
    public final OpenDelegateDefined.User getUser() {
        // A new UserInfo is created on each call and converted to the SDK's User type.
        return DynamicProcessor.buildUser(new UserInfo());
    }

    @Override
    public final String getParam(String key) {
        // A missing key and a key mapped to null both return null.
        return (params.containsKey(key)) ? (String) params.get(key) : null;
    }

    @Override
    public final void onSessionTimeout(Context pDialog) {
        // Falls back to the context given at construction when no dialog context is passed.
        SessionTimeoutHandler.showSessionExpired(pDialog == null ? this.context : pDialog);

    }

    @Override
    public final OpenDelegateDefined.Client getClient() {
        return DynamicProcessor.buildClient();
    }

    @Override
    public final OpenDelegateDefined.Location getLocation() {
        return DynamicProcessor.buildLocation(context);
    }

    @Override
    public final OpenDelegateDefined.Device getDevice() {
        // Device details come from the driver info saved in AppPreferences.
        return DynamicProcessor.buildDevice(AppPreferences.getDriverInfo());
    }

    @Override
    public final Class<? extends IDynamicBizActivity> getDynamicBizActivityClass() {
        // The SDK opens business pages in DynamicBizActivity.
        return DynamicBizActivity.class;
    }

    @Override
    public final Map<String, Class<? extends IDynamicProcessor>> getProcessors() {
        return processors;
    }

    @Override
    public final OpenDelegateDefined.IOpenDynamicListProcess getListProcess() {
        return listProcess;
    }

    @Override
    public final OpenDelegateDefined.IDynamicUmsDeviceAndPay getDeviceAndPay() {
        return deviceAndPay;
    }

    @Override
    public final OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule getResourceHistoryKeyRule() {
        return keyRule;
    }

    @Override
    public final OpenDelegateDefined.IOpenDynamicProcessorDelegate getProcessorDelegate() {
        return processorDelegate;
    }

    @Override
    public final ExternalSession getExternalSession() {
        // A new session is created by SessionFactory on each call rather than cached here.
        return SessionFactory.createSession();
    }

    @Override
    public final Map<String, Class<? extends Activity>> getActivityMap() {
        return activityMap;
    }
}
