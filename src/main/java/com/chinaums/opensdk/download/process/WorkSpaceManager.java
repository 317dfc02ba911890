/*
 * Lazily creates one shared instance that maps a static tag, "a" or "b", to two workspace paths,
 * one returned as active and the other as backup. All state is static, and isActive separately
 * marks this process as active or standby.
 */
package com.chinaums.opensdk.download.process;

import android.content.Context;

import com.chinaums.opensdk.manager.IOpenManager;

public class WorkSpaceManager implements IOpenManager {
    private static final String WORKSPACE_A = "/workspaceA";
    private static final String WORKSPACE_B = "/workspaceB";
    private static final String TAG_A = "a";
    private static final String TAG_B = "b";

    private static WorkSpaceManager instance = null;
    private static String activeTag = TAG_A;//默认为TAG_A为活动workspace，另一个为备用workspace
    public static boolean isActive = true;//判断该进程是否为活动进程，默认为该进程为活动进程

    /**
     * 获取单例对象
     */
    public static synchronized WorkSpaceManager getInstance() {
        // The synchronized method holds the class lock, so concurrent first calls still create
        // only one instance.
        if (null == instance) {
            instance = new WorkSpaceManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void destroy() {

    }

    protected void switchWorkspace() {
    }

    /**
     * 设置为活动进程或者为备用进程
     *
     * @param set true为活动进程,反之为备用进程
     */
    protected void setWorkSpace(boolean set) {
        if (set) {
            // isActive is public and static, so every caller in the process sees the new value.
            isActive = true;
        } else {
            isActive = false;
        }
    }

    /**
     * 获取该进程所对应的活动workspace
     */
    public String getActiveWorkspace() {
        // The match ignores case, so "A" behaves like "a"; the default "a" gives /workspaceA.
        if (TAG_A.equalsIgnoreCase(activeTag)) {
            return WORKSPACE_A;
        } else {
            return WORKSPACE_B;
        }
    }

    /**
     * 获取该进程所对应的备用workspace
     */
    public String getBackupWorkspace() {
        // The tag "a" gives /workspaceB here, the reverse of getActiveWorkspace; any tag other
        // than "a" or "b" makes both getters return /workspaceB.
        if (TAG_B.equalsIgnoreCase(activeTag)) {
            return WORKSPACE_A;
        } else {
            return WORKSPACE_B;
        }
    }
}
