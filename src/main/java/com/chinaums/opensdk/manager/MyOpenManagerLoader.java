package com.chinaums.opensdk.manager;

import android.content.Context;

import com.chinaums.opensdk.activity.view.IDialog;
import com.chinaums.opensdk.cons.OpenEnvironment;
import com.chinaums.opensdk.download.process.WorkSpaceManager;
import com.chinaums.opensdk.load.process.DynamicProcessorHolder;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.util.UmsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放平台的启动入口：登记宿主的代理与扩展处理器，选定运行环境，初始化各管理器
 */
public final class MyOpenManagerLoader {

    private static final List<IOpenManager> managers = new ArrayList<IOpenManager>();

    private static boolean debug;

    private MyOpenManagerLoader() {
    }

    public static synchronized void initApp(Context context, OpenEnvironment environment, boolean isDebug,
                                            IDialog dialog, OpenDelegateDefined.IProcessDelegate processDelegate) {
        debug = isDebug;
        UmsConnection.setEnvironment(environment);
        OpenDelegateManager.setDelegates(context, processDelegate);
        OpenDialogManager.getInstance().setDialog(dialog);
        DynamicProcessorHolder.registerAll(processDelegate.getProcessors());
        destroyApp();
        managers.add(OpenEnvManager.getInstance());
        managers.add(WorkSpaceManager.getInstance());
        managers.add(OpenIBeaconManager.getInstance());
        for (IOpenManager manager : managers) {
            try {
                manager.init(context);
            } catch (Exception e) {
                UmsLog.e("开放平台管理器初始化失败：" + manager, e);
            }
        }
    }

    public static synchronized void destroyApp() {
        for (IOpenManager manager : managers) {
            try {
                manager.destroy();
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
        managers.clear();
    }

    public static boolean isDebug() {
        return debug;
    }
}
