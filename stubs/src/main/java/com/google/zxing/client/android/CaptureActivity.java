/*
 * Stand-in for the zxing Android scanner screen com.google.zxing.client.android.CaptureActivity
 * (the camera is a device that is not here). It decodes an image file instead of a camera frame:
 * the path comes from the extra "imagePath" or is typed into the screen. The picture is read with
 * zxing core (MultiFormatReader over a HybridBinarizer); on success the text is written to the
 * scan history (DatabaseUtil.insertScanHistory, savetime in milliseconds, listed by CaptureHistoryList) and handed back in
 * the extra "result" with the result code the caller asked for in "resultCode" (999 when absent).
 * A picture without a code keeps the screen open with a message.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welbera.chinaums.common.manager.DatabaseUtil;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

	public static final String EXTRA_IMAGE_PATH = "imagePath";
	public static final String EXTRA_RESULT = "result";
	private static final int DEFAULT_RESULT_CODE = 999;

	EditText pathEdit;
	Button decodeButton;
	Button historyButton;
	TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		pathEdit = new EditText(this);
		pathEdit.setHint("图片文件路径");
		decodeButton = new Button(this);
		decodeButton.setText("识别");
		historyButton = new Button(this);
		historyButton.setText("扫描历史");
		messageView = new TextView(this);
		layout.addView(pathEdit);
		layout.addView(decodeButton);
		layout.addView(historyButton);
		layout.addView(messageView);
		setContentView(layout);

		decodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				decodePath(pathEdit.getText().toString().trim());
			}
		});
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CaptureActivity.this, CaptureHistoryList.class));
			}
		});

		String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
		if (!TextUtils.isEmpty(path)) {
			pathEdit.setText(path);
			decodePath(path);
		}
	}

	void decodePath(String path) {
		if (TextUtils.isEmpty(path)) {
			messageView.setText("请输入图片文件路径");
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			messageView.setText("无法读取图片");
			return;
		}
		String text = decode(bitmap);
		if (text == null) {
			messageView.setText("未发现二维码/条码");
			return;
		}
		// CaptureHistoryList reads savetime as milliseconds since the epoch
		DatabaseUtil.insertScanHistory(this, String.valueOf(System.currentTimeMillis()), text);
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, text);
		setResult(getIntent().getIntExtra("resultCode", DEFAULT_RESULT_CODE), data);
		finish();
	}

	/** The text of the first QR code or barcode found in the picture, or null. */
	static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// a camera sees a transparent picture over a white screen
		for (int i = 0; i < pixels.length; i++) {
			int a = pixels[i] >>> 24;
			if (a != 0xff) {
				int r = (((pixels[i] >> 16) & 0xff) * a + 0xff * (0xff - a)) / 0xff;
				int g = (((pixels[i] >> 8) & 0xff) * a + 0xff * (0xff - a)) / 0xff;
				int b = ((pixels[i] & 0xff) * a + 0xff * (0xff - a)) / 0xff;
				pixels[i] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			Result result = new MultiFormatReader().decode(binary, hints);
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
