/*
 * Writes a bitmap as a PNG file with a random UUID name into a "share" directory under external
 * storage, creating the directory when needed, and returns the file's path string.
 */
package com.welbera.chinaums.common.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 将图片保存到本地SD卡，用于分享
 * 
 */
public final class BitmapShareSaver {

	/**
	 * 将图片以png格式保存到sd卡的share目录，进行分享时再加载绝对路径
	 *
	 * @param btp
	 *            需要保存的Bitmap对象
	 * @return 图片在sd卡中的绝对路径
	 */
	public static String saveBitmapToShare(Bitmap btp) {
        String name = null;
		String path = Environment.getExternalStorageDirectory().getPath() + "/share";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A random UUID makes a clash with an existing file practically impossible, so the write
		// branch below is normally taken.
		name = path + "/" + UUID.randomUUID().toString() + ".png";
		File file = new File(name);
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				// PNG is lossless, so Android ignores the quality value of 90 here.
				btp.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The path is returned even when an IOException was caught, so the result does not show
		// whether the file was written.
		return name;
	}
}
