/*
 * Turns text into a CODE_128 barcode or QR code image with ZXing. Each create method returns null
 * on null or empty input or when encoding fails. Otherwise it encodes at its fixed size with a
 * UTF-8 hint and passes the BitMatrix to toBitmap, which paints set modules black and the rest
 * white.
 */
package com.unionpay.mysends.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class CodeTools {
	/**
	 * Target sizes in pixels, passed to the encoders.
	 */
	private static int QR_WIDTH = 500, QR_HEIGHT = 500;

	private static int BAR_WIDTH = 600, BAR_HEIGTH = 150;

	/**
	 * 生成一维码
	 */
	public static Bitmap createBarcode(String barCode) {
		com.google.zxing.MultiFormatWriter writer;
		Bitmap mBitmap = null;
		if ((null == barCode) || (barCode.equals(""))) {
			return mBitmap;
		} else {
			try {
				writer = new MultiFormatWriter();
				Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				BitMatrix matrix = writer.encode(barCode, BarcodeFormat.CODE_128, BAR_WIDTH, BAR_HEIGTH, hst);
				mBitmap = toBitmap(matrix);
			} catch (WriterException e) {
				// The error is printed and null returned, the same result as for empty input.
				e.printStackTrace();
				return mBitmap;
			}
			return mBitmap;
		}
	}

	/**
	 * 生成二维码
	 */
	public static Bitmap createQRCode(String input) {
		QRCodeWriter writer;
		Bitmap mBitmap = null;
		if ((null == input) || (input.equals(""))) {
			return mBitmap;
		} else {
			try {
				writer = new QRCodeWriter();
				Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
				// The character set hint makes non-ASCII text, such as Chinese, encode as UTF-8
				// bytes.
				hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
				BitMatrix bitMatrix = writer.encode(input, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
				mBitmap = toBitmap(bitMatrix);
			} catch (WriterException e) {
				e.printStackTrace();
				return mBitmap;
			}
			return mBitmap;
		}
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// One int per pixel in row-major order: for width 500, the module at x 3, y 2 lands at
		// index 2*500+3 = 1003.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Opaque black for a set module and opaque white otherwise; full alpha keeps
					// the background from being transparent.
					pixels[y * width + x] = 0xff000000;
				} else {
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		// ARGB_8888 matches the packed int colours written above.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
