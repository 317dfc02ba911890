/*
 * Fragment base that keeps dynamic resources in step with the screen through the greenrobot event
 * bus. It subscribes in onCreate and unsubscribes in onDestroy. Each bus handler posts its work to
 * a Handler so the work runs as a later message on that Handler's loop, and failures are logged
 * and usually shown as a toast. A resource-ready event switches the workspace and posts a
 * RefreshDataEvent, which this class turns into a call to the subclass's refreshData. onResume
 * makes the same decision from the resource manager's prepare flag.
 */
package com.chinaums.open.ui.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.chinaums.mpos.MposHelper;
import com.chinaums.open.push.SessionTimeoutHandler;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.event.model.PrepareResourceEvent;
import com.chinaums.opensdk.event.model.RefreshDataEvent;
import com.chinaums.opensdk.event.model.ResourceReadyEvent;
import com.chinaums.opensdk.event.model.SessionTimeoutEvent;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.NetworkUtil;
import com.chinaums.opensdk.util.UmsLog;

import de.greenrobot.event.EventBus;

public abstract class OpenBaseFragment extends BaseFragment {
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    protected Handler myHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribing before super.onCreate means the fragment is registered before its layout is
        // inflated.
        EventBusHelper.register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 刷新数据
     */
    protected abstract void refreshData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed fragment gets no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重新准备动态资源
     * @param event
     */
    public void onEventMainThread(PrepareResourceEvent event) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // MPOS state is cleared before preparation starts again.
                    MposHelper.clearState();
                    DynamicResourceManager.getInstance().asynPrepare();
                } catch (Exception e) {
                    UmsLog.e("", e);
                    DialogUtil.showToast(mActivity, e.getMessage());
                }
            }
        });
    }

    /**
     * 切换到已准备好的动态资源
     * @param event
     */
    public void onEventMainThread(ResourceReadyEvent event) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // 判断网络的可用性
                    boolean networkAvailable = NetworkUtil.isNetworkAvailable(mActivity);
                    // With no network the workspace stays as it is and no refresh is posted.
                    if (networkAvailable) {
                        DynamicResourceManager.getInstance().changeWorkspace();
                        MposHelper.clearState();
                        RefreshDataEvent postedEvent = new RefreshDataEvent();
                        // The bus delivers this to the RefreshDataEvent handler of every
                        // registered subscriber, which calls refreshData.
                        EventBus.getDefault().post(postedEvent);
                    }
                } catch (Exception e) {
                    UmsLog.e("", e);
                    DialogUtil.showToast(mActivity, e.getMessage());
                }
            }
        });
    }

    /**
     * 刷新数据
     * @param event
     */
    public void onEventMainThread(RefreshDataEvent event) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshData();
                } catch (Exception e) {
                    UmsLog.e("", e);
                    DialogUtil.showToast(mActivity, e.getMessage());
                }
            }
        });
    }

    /**
     * 会话更新
     * @param event
     */
    public void onEventMainThread(SessionTimeoutEvent event) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NetworkUtil.isNetworkAvailable(mActivity)) {
                        SessionTimeoutHandler.showSessionExpired(mActivity);
                    }
                } catch (Exception e) {
                    // Unlike the other handlers, a failure here is only logged, with no toast.
                    UmsLog.e("", e);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // On Success the prepared workspace is switched in and the data is refreshed; on Error
            // state is cleared and preparation starts again; any other flag leaves things as they
            // are.
            if (DynamicResourceManager.getInstance().getFlag() == DynamicAsynPrepareFlag.Success) {
                DynamicResourceManager.getInstance().changeWorkspace();
                MposHelper.clearState();
                refreshData();
            }
            else if (DynamicResourceManager.getInstance().getFlag() == DynamicAsynPrepareFlag.Error) {
                MposHelper.clearState();
                DynamicResourceManager.getInstance().asynPrepare();
            }
        } catch (Exception e) {
            UmsLog.e("", e);
            DialogUtil.showToast(mActivity, e.getMessage());
        }
    }
}
