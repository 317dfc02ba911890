package cn.welbera.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for pictures picked or taken for upload.
 */
public final class BitmapUtil {

    /** Scales the bitmap to the given width, keeping its aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
