package com.chinaums.umsswipe.demo;

import static org.junit.Assert.assertEquals;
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

/** J38: from the reader test app's home screen to a device check on the simulated ME30 reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTestAppTest {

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
