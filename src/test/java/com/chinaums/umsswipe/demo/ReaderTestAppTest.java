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

    @Test
    public void removingAnAidOrCaKeyTakesItOffTheReader() throws Exception {
        // the API screen opened from home, with the ME30 picked and its device info read
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ApiFunctionActivity api = (ApiFunctionActivity) ReaderApp.open(home, IdResources.api_positive);
        api.findViewById(IdResources.bluetoothpair).performClick();
        ReaderApp.pickReader(api);
        waitFor((TextView) api.findViewById(IdResources.output), "设备信息");
        TextView apdu = (TextView) api.findViewById(IdResources.apdu);
        apdu.setText("9F0607A0000003330101");
        assertEquals("没有可以更新的AID,一共更新了1条", click(api, IdResources.updateAID, "没有"));
        assertEquals("AID删除结果：true", click(api, IdResources.removeAID, "AID删除结果"));
        // a second removal finds the AID gone, where an ignored operation added it again
        assertEquals("AID删除结果：false", click(api, IdResources.removeAID, "AID删除结果"));
        apdu.setText("9F0605A000000333");
        assertEquals("没有可以更新RID,一共更新了1条", click(api, IdResources.updateRID, "没有"));
        assertEquals("RID删除结果：true", click(api, IdResources.removeRID, "RID删除结果"));
        assertEquals("RID删除结果：false", click(api, IdResources.removeRID, "RID删除结果"));
    }

    /** Clicks the button and returns the output line that starts with the prefix. */
    private static String click(ApiFunctionActivity api, int button, String prefix) throws InterruptedException {
        TextView output = (TextView) api.findViewById(IdResources.output);
        output.setText("");
        api.findViewById(button).performClick();
        waitFor(output, prefix);
        return output.getText().toString();
    }

    private static void waitFor(TextView view, String prefix) throws InterruptedException {
        for (int i = 0; i < 100 && !view.getText().toString().startsWith(prefix); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getText().toString(), view.getText().toString().startsWith(prefix));
    }
}
