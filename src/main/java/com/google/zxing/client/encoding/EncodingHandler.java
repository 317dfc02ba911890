/*
 * Turns a text string into a square QR code image. The string is encoded with a UTF-8
 * character-set hint into a module matrix of the requested size. Each set module becomes an opaque
 * black pixel in an ARGB_8888 bitmap.
 */
package com.google.zxing.client.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler {

	private static final int BLACK = 0xff000000;

	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Hashtable<EncodeHintType, String> hints = new Hashtable();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight,
				widthAndHeight,
				hints);

		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Unset entries stay 0, which in ARGB is fully transparent, so only the set modules show.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Pixels are stored row by row. Example: width 200, x 3 and y 2 give index
					// 2*200+3 = 403.
					pixels[y * width + x] = BLACK;
				}

			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
