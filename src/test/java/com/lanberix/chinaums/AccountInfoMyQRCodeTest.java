package com.lanberix.chinaums;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
 * user, scans back to the pay address.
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
