/*
 * Extracts a zip archive into a destination directory, resolving both paths through
 * FileIoTool.resolvePath first. Each entry's target is checked with isInsideDir and skipped if it
 * resolves outside the destination. Missing parent folders are created, and file data is streamed
 * in 4 KB chunks, overwriting existing files. The method is static and synchronized, so
 * extractions run one at a time; any exception is logged and stops the remaining entries, while
 * files already written stay in place.
 */
package cn.welbera.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩工具类 
 */
public class ZipUtil {

	private static final String TAG = ZipUtil.class.getSimpleName();

	/**
	 * 解压
	 * 
	 * @param zipfile
	 * @param destPath
	 */
	@SuppressWarnings("resource")
	public static synchronized void unzip(Context context, String zipfile, String destPath) {

		final String realZipFile = FileIoTool.resolvePath(context, zipfile);
		final String realDestPath = FileIoTool.resolvePath(context, destPath);

		ZipFile zf = null;
		InputStream in = null;
		FileOutputStream out = null;
		ZipEntry entry = null;
		File dir = null;
		File file = null;
		int j = 0, size = 0;
		String[] names = null;
		String name = "";
		String path = "";
		try {
			dir = new File(realDestPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			zf = new ZipFile(realZipFile);
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
				entry = entries.nextElement();
				if (entry.isDirectory()) {
					name = entry.getName();
					// Directory entry names end with "/", which is cut off before the folder is
					// created.
					name = name.substring(0, name.length() - 1);
					file = new File(dir.getPath() + File.separator + name);
					if (!isInsideDir(dir, file)) {
						continue;
					}
					file.mkdirs();
				} else {

					file = new File(dir.getPath() + File.separator + entry.getName());
					if (!isInsideDir(dir, file)) {
						continue;
					}
					// Parents are only created when the target does not exist yet: for the entry
					// "a/b/c.txt" this builds dest/a/b/ and then writes c.txt there.
					if (!file.exists()) {
						names = entry.getName().split("/");
						path = "";
						for (j = 0, size = names.length; j < size - 1; j++) {
							path += names[j] + File.separator;
						}

						path = dir.getPath() + File.separator + path;
						file = new File(path);
						// 创建父文件夹路径文件夹
						file.mkdirs();
						file = new File(dir.getPath() + File.separator + entry.getName());
					}
					in = zf.getInputStream(entry);
					out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[4096];
						int len;
						while ((len = in.read(buf)) != -1) {
							out.write(buf, 0, len);
						}
						out.flush();
					} catch (IOException e) {
						// Rethrown after finally closes both streams, so the outer catch ends the
						// whole extraction.
						throw e;
					} finally {
						out.close();
						in.close();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonical paths resolve "..", so with destination "/d" the entry "../x" becomes "/x" and is
	 * rejected. The trailing separator keeps "/d2" from passing as inside "/d", and the second
	 * clause accepts the destination directory itself.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = new File(dir.getPath() + File.separator).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		String target = file.getCanonicalPath();
		return target.startsWith(base) || (target + File.separator).equals(base);
	}
}
