/*
 * Encodes a string as a UTF-8 QR code matrix at the requested size, then copies it row by row into
 * an ARGB bitmap, opaque black where a bit is set and transparent elsewhere.
 */
package com.google.zxing.client.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * Renders text as a black-on-transparent QR code bitmap.
 */
public final class QrBitmapEncoder
{
	public static Bitmap encodeBitmap( String content, int desiredWidth )
			throws WriterException
	{
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		hints.put( EncodeHintType.CHARACTER_SET, "utf-8" );
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix matrix = writer.encode( content,
				BarcodeFormat.QR_CODE, desiredWidth,
				desiredWidth, hints );

		// The bitmap takes the matrix's own size rather than assuming it equals desiredWidth.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Java zero-fills new int arrays, so unset pixels stay 0, which is fully transparent in
		// ARGB.
		int[] pixels = new int[width * height];
		for ( int y = 0; y < height; y++ )
		{
			int offset = y * width;
			for ( int x = 0; x < width; x++ )
			{
				if ( matrix.get( x, y ) )
				{
					pixels[offset + x] = 0xff000000;
				}
			}
		}
		Bitmap mBitmap = Bitmap.createBitmap( width, height,
				Bitmap.Config.ARGB_8888 );
		// The stride equals width because rows were packed at offset y * width.
		mBitmap.setPixels( pixels, 0, width, 0, 0, width, height );
		return mBitmap;
	}
}
