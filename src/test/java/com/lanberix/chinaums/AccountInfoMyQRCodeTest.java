package com.lanberix.chinaums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.user.UserGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * J44: my pay QR code, opened by home's code button right after login, signed by the gateway for the signed-in
 * user, scans back to the pay address; scanned from home by another user, the gateway verifies it and the transfer
 * to its owner opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoMyQRCodeTest {

	@Test
	public void myCodeCarriesTheSignedPayAddress() throws Exception {
		UserGateway gw = new UserGateway();
		try {
			// a user with a real name and an active wallet: right after login home's code button opens the code
			gw.walletUser("13800000077", "123456", 0, "王五", "110101198001011234").questions
					.add(new String[] { "您的出生地？", "上海" });
			ActivityVATransferTest.login(gw, "13800000077");
			ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
			Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			UserGateway.click(home, R.id.home_two_dimension_code);
			UserGateway.next(home, ComBizAppPermission.class);
			UserGateway.next(home, AccountInfoMyQRCode.class);
			ImageView qr = null;
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.findViewById(R.id.iv_qr_code) != null) {
					qr = (ImageView) d.findViewById(R.id.iv_qr_code);
				}
			}
			final ImageView image = qr;
			UserGateway.waitFor(() -> image.getDrawable() != null);
			String url = scan(((BitmapDrawable) image.getDrawable()).getBitmap());
			assertNotNull(url);
			assertTrue(url, url.startsWith("https://mpos.payservice.example/PayWeb/barCode?ums_qrcode="));
			assertTrue(url, url.contains("&ums_qrcode_sign="));

			String owner = com.welbera.chinaums.common.cons.UserInfo.USER_NAME;
			// another user scans it from home: the gateway verifies the code, the transfer to its owner opens
			gw.walletUser("13800000078", "123456", 5000, "赵六", "110101198001011235").questions
					.add(new String[] { "您的出生地？", "上海" });
			ActivityVATransferTest.login(gw, "13800000078");
			ActivityHome other = Robolectric.buildActivity(ActivityHome.class).setup().get();
			UserGateway.click(other, R.id.home_scan);
			Intent scan = Shadows.shadowOf(other).getNextStartedActivity();
			Shadows.shadowOf(other).receiveResult(scan, 999, new Intent().putExtra("result", url));
			final Intent[] started = new Intent[1];
			UserGateway.waitFor(() -> {
				Intent i = Shadows.shadowOf(other).getNextStartedActivity();
				if (i != null && ComBizAppPermission.class.getName().equals(i.getComponent().getClassName())) {
					Robolectric.buildActivity(ComBizAppPermission.class, i).setup();
				} else if (i != null && !i.getComponent().getClassName().endsWith("LockPatternActivity")) {
					// (the gesture lock home may offer after a login is another job's)
					started[0] = i;
				}
				return started[0] != null;
			});
			assertEquals(ActivitySupportQuickVATransfer.class.getName(), started[0].getComponent().getClassName());
			assertEquals(owner, started[0].getStringExtra("qrcode_inUserCode"));
		} finally {
			gw.stop();
		}
	}

	/** What a scanner reads from the code shown on a white screen. */
	private static String scan(Bitmap b) throws Exception {
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int i = 0; i < px.length; i++) {
			px[i] = (px[i] >>> 24) < 0x80 ? 0xffffffff : px[i] | 0xff000000;
		}
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}
}
