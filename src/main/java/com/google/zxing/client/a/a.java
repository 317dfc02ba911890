package com.google.zxing.client.a;

import android.graphics.Bitmap;

import com.google.zxing.a_2;
import com.google.zxing.b.b_2;
import com.google.zxing.g_2;
import com.google.zxing.k;
import com.google.zxing.r;

import java.util.Hashtable;

/**
 * Renders text as a black-on-transparent QR code bitmap.
 */
public final class a
{
	public static Bitmap encodeBitmap( String content, int desiredWidth )
			throws r
	{
		// The UTF-8 character-set hint sets how the content's characters are encoded.
		Hashtable<g_2, String> hints = new Hashtable<g_2, String>();
		String encoding = "utf-8";
		hints.put( g_2.CHARACTER_SET, encoding );
		k ek = new k();
		b_2 matrix = ek.a( content,
				a_2.QR_CODE, desiredWidth,
				desiredWidth, hints );

		int width = matrix.f();
		int height = matrix.g();
		// Pixels left at 0 stay fully transparent. Only set modules become opaque black
		// (0xff000000), and the bitmap size comes from the matrix, not from desiredWidth.
		int[] pixels = new int[width * height];
		for ( int y = 0; y < height; y++ )
		{
			int offset = y * width;
			for ( int x = 0; x < width; x++ )
			{
				if ( matrix.a( x, y ) )
				{
					pixels[offset + x] = 0xff000000;
				}
			}
		}
		Bitmap mBitmap = Bitmap.createBitmap( width, height,
				Bitmap.Config.ARGB_8888 );
		mBitmap.setPixels( pixels, 0, width, 0, 0, width, height );
		return mBitmap;
	}
}
