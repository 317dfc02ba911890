package com.chinaums.idCardRecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.net.Uri;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.welbera.chinaums.user.UserGateway;

/**
 * J46: the ID-card screen, opened as the account page opens it, takes the card's photos through the camera
 * app and fills its fields from what the recognition engine reads in them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionActivityTest {

	private RecognitionActivity screen;

	/** The device's media scanner: the camera's output file stays where the screen asked for it. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void open() {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		screen = Robolectric.buildActivity(RecognitionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RecognitionActivity.class)).setup().get();
	}

	@Test
	public void photosOfTheCardFillTheFields() throws Exception {
		takePhoto(com.lanberix.chinaums.R.id.take_photo_front,
				"name=张三\nidnumber=11010519491231002X\naddress=北京市朝阳区建国路1号\n");
		assertEquals("张三", screen.nameEdit.getText().toString());
		assertEquals("11010519491231002X", screen.idNumberEdit.getText().toString());
		assertEquals("请拍摄身份证背面", ShadowToast.getTextOfLatestToast());

		takePhoto(com.lanberix.chinaums.R.id.take_photo_reverse,
				"idnumber=11010519491231002X\nauthority=北京市公安局朝阳分局\nvaliddate=2016.01.01-2036.01.01\n");
		assertEquals("2016.01.01-2036.01.01", screen.validDateEdit.getText().toString());
	}

	@Test
	public void unreadableCardAndMissingFieldsShowTheScreensMessages() throws Exception {
		screen.findViewById(com.lanberix.chinaums.R.id.take_photo_reverse).performClick();
		assertEquals("请先拍摄身份证正面", ShadowToast.getTextOfLatestToast());

		takePhoto(com.lanberix.chinaums.R.id.take_photo_front, "name=张三\nidnumber=110105194912310021\n");
		assertEquals("未能识别身份证，请重新拍摄", ShadowToast.getTextOfLatestToast());
		assertEquals("", screen.nameEdit.getText().toString());

		screen.findViewById(com.lanberix.chinaums.R.id.button_submit).performClick();
		assertEquals("请拍摄身份证正面", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submittingTheCardSendsItAndLogsNeitherTheIdNumberNorTheName() throws Exception {
		UserGateway gw = new UserGateway();
		try {
			gw.login("13800000046");
			open();
			takePhoto(com.lanberix.chinaums.R.id.take_photo_front,
					"name=张三\nidnumber=11010519491231002X\naddress=北京市朝阳区建国路1号\n");
			takePhoto(com.lanberix.chinaums.R.id.take_photo_reverse,
					"idnumber=11010519491231002X\nauthority=北京市公安局朝阳分局\nvaliddate=2016.01.01-2036.01.01\n");
			ShadowLog.clear();
			UserGateway.click(screen, com.lanberix.chinaums.R.id.button_submit);
			UserGateway.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return screen.isFinishing();
				}
			});
			assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
			assertEquals("11010519491231002X", gw.data.findUser("13800000046").certNo);
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				assertFalse(item.msg, item.msg.contains("11010519491231002X") || item.msg.contains("张三"));
			}
		} finally {
			gw.stop();
		}
	}

	/** Plays the camera app: writes a picture carrying the card's text where the screen asked, answers OK. */
	private void takePhoto(int button, String cardText) throws Exception {
		screen.findViewById(button).performClick();
		Intent capture = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(out);
		FileOutputStream f = new FileOutputStream(new File(out.getPath()));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(86, 54, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		f.write(jpeg.toByteArray());
		f.write('\n');
		f.write(("IDCARD\n" + cardText).getBytes(StandardCharsets.UTF_8));
		f.close();
		Shadows.shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
	}
}
