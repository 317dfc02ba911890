package com.chinaums.umsswipe.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.chinaums.umsswipe.IdResources;
import com.chinaums.umsswipe.demo.bluetooth.DeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J38: the reader test app started as its own program (SwipeApplication, then HomeActivity): home opens its
 * screens; a device check on the simulated ME30 reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwipeApplication.class)
public class ReaderTestAppTest {

    @Test
    public void homeOpensEveryTradeScreen() throws Exception {
        // the Application's start made the reader driver
        assertEquals(SwipeApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertNotNull(SwipeApplication.getDriver());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] buttons = { IdResources.mcr_consume, IdResources.mcr_cancel, IdResources.mcr_balance_query,
                IdResources.mcr_reverse, IdResources.ic_consume, IdResources.ic_cancel, IdResources.ic_balance_query,
                IdResources.ic_reverse, IdResources.ic_consume_offline, IdResources.ic_balance_offline,
                IdResources.ic_electric_detail, IdResources.ic_transaction_query };
        Class<?>[] screens = { McrConsumeActivity.class, McrCancelActivity.class, McrBalanceQueryActivity.class,
                McrReversalActivity.class, ICConsumeActivity.class, ICCancelActivity.class,
                ICBalanceQueryActivity.class, ICReversalActivity.class, ICConsumeOfflineActivity.class,
                ICElectricBalanceInqueryActivity.class, ICTransactionDetailActivity.class,
                ICTransactionOfflineActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = ReaderApp.open(home, buttons[i]);
            assertEquals(screens[i], screen.getClass());
        }
    }

    @Test
    public void homeReachesDeviceCheckOnConnectedReader() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(IdResources.api_positive).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ApiFunctionActivity.class.getName(), next.getComponent().getClassName());

        ApiFunctionActivity api = Robolectric.buildActivity(ApiFunctionActivity.class, next).setup().get();
        TextView output = (TextView) api.findViewById(IdResources.output);

        api.findViewById(IdResources.check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法打开设备", output.getText().toString());

        api.findViewById(IdResources.bluetoothpair).performClick();
        Intent pick = shadowOf(api).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("取消", ((TextView) Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get()
                .findViewById(IdResources.button_scan)).getText().toString());
        Intent chosen = new Intent()
                .putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, "Example_ME")
                .putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "00:11:22:33:44:55");
        shadowOf(api).receiveResult(pick, Activity.RESULT_OK, chosen);
        // once connected the driver reads the reader's device info
        waitFor(output, "设备信息");
        assertTrue(output.getText().toString().contains("model: ME30"));

        api.findViewById(IdResources.check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设备正常", output.getText().toString());
    }

    private static void waitFor(TextView view, String prefix) throws InterruptedException {
        for (int i = 0; i < 100 && !view.getText().toString().startsWith(prefix); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getText().toString(), view.getText().toString().startsWith(prefix));
    }
}
