/*
 * Filesystem helpers that copy a bundled asset into a directory, create a single directory, and
 * write a string to an app-private file.
 */
package com.chinaums.idCardRecognition;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ControlAssets {

	public static void copyFile(Context context, String assetName,
			String targetDir, boolean overwrite) throws IOException {
		// Missing parent directories of the target are created before copying starts.
		File dir = new File(targetDir);
		if (!dir.exists())
			dir.mkdirs();
		InputStream inputStream = context.getAssets().open(
				assetName);
		File targetFile = new File(targetDir + File.separator
				+ assetName);
		// Any existing file with the asset's name is deleted and then rewritten.
		if (targetFile.exists())
			targetFile.delete();
		FileOutputStream outputStream = new FileOutputStream(targetFile);
		byte[] buffer = new byte[1024];
		while (true) {

			// Copies in 1 KB chunks; a read of -1 at end of stream closes both streams and
			// returns.
			int read = inputStream.read(buffer);
			if (read <= 0) {
				inputStream.close();
				outputStream.close();
				return;
			}else{
			outputStream.write(buffer, 0, read);
			}
		}

	}
	/**
	 * mkdir creates only the last path element; any exception is swallowed.
	 */
	public static void makeRootDirectory(String path) {
		try {
			File dir = new File(path);
			if (!dir.exists())
				dir.mkdir();
			return;
		} catch (Exception e) {
		}
	}
	public void writeFileData(Context context, String fileName,
			String data) {
		try {
			// Mode 0 is the private mode, which replaces any existing file of that name. Bytes use
			// the platform default charset, and failures are only printed.
			FileOutputStream outputStream = context
					.openFileOutput(fileName, 0);
			byte[] bytes = data.getBytes();
			outputStream.write(bytes);
			outputStream.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
