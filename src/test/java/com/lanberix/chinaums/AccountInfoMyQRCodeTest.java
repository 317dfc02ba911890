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
import com.welbera.chinaums.user.UserGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J44: my pay QR code, signed by the gateway for the signed-in user, scans back to the pay address. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoMyQRCodeTest {

	@Test
	public void myCodeCarriesTheSignedPayAddress() throws Exception {
		UserGateway gw = new UserGateway();
		try {
			gw.server.data().addUser("13800000077", "pw123456");
			gw.login("13800000077", "pw123456");
			Robolectric.buildActivity(AccountInfoMyQRCode.class).setup();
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
