package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.encoding.EncodingHandler;
import com.lanberix.chinaums.AppDriver;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.home.ActivityHome;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * J44: home's scan button opens the scanner, the scanned picture's text comes back to home and lands in the
 * scan history that CaptureHistoryList lists; a QR bitmap made by EncodingHandler decodes back to its text.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanHistoryTest {

	@Test
	public void scanFromHomeLandsInTheHistoryList() throws Exception {
		AppDriver.startStandIns();
		// the app's start, then home as the tab shell opens it
		Robolectric.buildActivity(WelcomActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
		assertNotNull(AppDriver.nextActivity(20000));
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		home.findViewById(R.id.home_scan).performClick();
		Intent scan = nextActivity(CaptureActivity.class);
		assertTrue(scan.getBooleanExtra("isFromHome", false));

		String text = "门店编号 31000012";
		scan.putExtra("imagePath", png(EncodingHandler.createQRCode(text, 300)).getPath());
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		assertTrue(capture.isFinishing());
		Intent data = Shadows.shadowOf(capture).getResultIntent();
		assertEquals(text, data.getStringExtra("result"));
		Shadows.shadowOf(home).receiveResult(scan, Shadows.shadowOf(capture).getResultCode(), data);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertNotNull(shown);
		assertTrue(texts(shown).contains(text));
		// the button copies the text
		TextView copy = (TextView) shown.findViewById(R.id.btn_ok);
		assertEquals("复制", copy.getText().toString());
		copy.performClick();
		assertEquals(text, ((android.text.ClipboardManager) home.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
				.getText().toString());

		CaptureHistoryList list = Robolectric.buildActivity(CaptureHistoryList.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.chinaums_scan_history_listview);
		assertEquals(View.VISIBLE, list.findViewById(R.id.chinaums_scan_history_list_layout).getVisibility());
		assertEquals(1, listView.getAdapter().getCount());
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals(text, ((TextView) row.findViewById(R.id.scan_history_item_content)).getText().toString());
		String ago = ((TextView) row.findViewById(R.id.scan_history_item_time)).getText().toString();
		assertTrue(ago, ago.matches("\\d+秒前"));
		assertEquals("清空", ((TextView) list.findViewById(R.id.uptl_tmp_btn)).getText().toString());

		listView.performItemClick(row, 0, 0);
		Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(CaptureHistoryDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(text, detail.getStringExtra("content"));
		CaptureHistoryDetail detailScreen = Robolectric.buildActivity(CaptureHistoryDetail.class, detail).setup().get();
		assertEquals("分享", ((TextView) detailScreen.findViewById(R.id.uptl_share)).getText().toString());
		assertEquals("打开链接", ((TextView) detailScreen.findViewById(R.id.scan_history_content_visit_btn)).getText().toString());
	}

	@Test
	public void encodedQrCodeDecodesBack() throws Exception {
		String text = "BEGIN:VCARD\nFN:张三\nTEL:13800000000\nEND:VCARD";
		Bitmap qr = EncodingHandler.createQRCode(text, 250);
		assertEquals(Color.TRANSPARENT, qr.getPixel(0, 0));
		assertEquals(text, CaptureActivity.decode(qr));
		assertEquals(text, CaptureActivity.decode(com.google.zxing.client.encoding.QrBitmapEncoder.encodeBitmap(text, 160)));
	}

	private static Intent nextActivity(Class<?> cls) throws Exception {
		for (int i = 0; i < 20; i++) {
			Intent next = AppDriver.nextActivity(3000);
			if (next != null && cls.getName().equals(next.getComponent().getClassName())) {
				return next;
			}
		}
		throw new AssertionError("not started: " + cls.getName());
	}

	private static File png(Bitmap bitmap) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		FileOutputStream out = new FileOutputStream(f);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	private static String texts(Dialog dialog) {
		StringBuilder sb = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
