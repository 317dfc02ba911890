package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.net.NetManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.welbera.business.BusinessItem;
import cn.welbera.launcher.CellLayout;
import cn.welbera.launcher.Workspace;
import stub.http.HttpStandIn;

/** J47: the older launcher screen lays out the area's apps from the list server on its workspace. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityManagerTest {

    private final HttpStandIn http = new HttpStandIn();
    private final String listServer = NetManager.APP_LIST_SERVER_PATH;

    @After
    public void stopServer() {
        http.stop();
        NetManager.APP_LIST_SERVER_PATH = listServer;
    }

    @Test
    public void workspaceShowsTheAreaAppsAwaitingDownload() throws Exception {
        NetManager.APP_LIST_SERVER_PATH = "http://127.0.0.1:" + http.start(0) + "/applist/";
        PreferenceCenter.getInstance().saveLocateAreaCode(RuntimeEnvironment.getApplication(), "01");

        ActivityManager screen = Robolectric.buildActivity(ActivityManager.class).setup().get();
        Workspace workspace = (Workspace) screen.findViewById(R.id.workspace);
        View item = null;
        for (int i = 0; i < 200 && item == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            item = findItem(workspace, "生活缴费");
        }
        assertNotNull("the served app is not on the workspace", item);
        BusinessItem biz = (BusinessItem) item.getTag();
        assertEquals("BIZ-NATIONAL-LIFEPAY", biz.getId());
        assertEquals("down", biz.getState());
        assertEquals(View.VISIBLE, item.findViewById(R.id.ivstate).getVisibility());
        assertTrue(ActivityManager.progressDialog == null || !ActivityManager.progressDialog.isShowing());
    }

    private static View findItem(Workspace workspace, String title) {
        for (int s = 0; s < workspace.getChildCount(); s++) {
            ViewGroup screen = (CellLayout) workspace.getChildAt(s);
            for (int i = 0; i < screen.getChildCount(); i++) {
                View child = screen.getChildAt(i);
                if (title.equals(((TextView) child.findViewById(R.id.tvtitle)).getText().toString())) {
                    return child;
                }
            }
        }
        return null;
    }
}
