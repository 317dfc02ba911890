package com.google.zxing.c.b;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.decoder.Decoder;

import org.junit.Test;

public class DataMatrixDetectorTest {

	/** A Data Matrix drawn with a quiet zone, scaled, as a camera would see it. */
	private static BitMatrix picture(String text, int scale, int margin) {
		BitMatrix code = new DataMatrixWriter().encode(text, BarcodeFormat.DATA_MATRIX, 0, 0);
		int w = code.getWidth() * scale + 2 * margin;
		int h = code.getHeight() * scale + 2 * margin;
		BitMatrix image = new BitMatrix(w, h);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					image.setRegion(margin + x * scale, margin + y * scale, scale, scale);
				}
			}
		}
		return image;
	}

	@Test
	public void detectsAndSamplesTheCodeSoItDecodesBack() throws Exception {
		String text = "6222021234567890";
		DetectorResult found = new Detector(picture(text, 4, 20)).detect();
		assertEquals(text, new Decoder().decode(found.getBits()).getText());
	}

	@Test(expected = NotFoundException.class)
	public void blankPictureHasNoCode() throws Exception {
		new Detector(new BitMatrix(120, 120)).detect();
	}
}
