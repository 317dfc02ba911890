package com.jallemex.downloadprovider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;

import de.akquinet.android.androlog.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into a folder of the app's storage and reports its progress on the
 * main thread as onUpdate(localPath, bytesTotal, bytesCurrent); the last report has current equal
 * to total. A paused download continues from the bytes already saved when it is started again.
 */
public class UtilDownloadUpdate {

	public interface IReportDownloadProgress {
		void onUpdate(String pathLocal, long byteTotal, long byteCurrent);
	}

	private static final int BUFFER = 8 * 1024;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile IReportDownloadProgress callback;
	private volatile boolean running;
	private Thread worker;
	private File target;

	public UtilDownloadUpdate(Activity activity) {
		this.activity = activity;
	}

	/** Percent done, 0 to 100, for a download of total bytes of which current have arrived. */
	public static int getProgressValue(long total, long current) {
		if (total <= 0 || current <= 0) {
			return 0;
		}
		if (current >= total) {
			return 100;
		}
		return (int) (current * 100 / total);
	}

	/** The file path of a reported location, which may be a file:// URI. */
	public static String getPathLocal(String pathLocal) {
		if (pathLocal != null && pathLocal.startsWith("file://")) {
			return Uri.parse(pathLocal).getPath();
		}
		return pathLocal;
	}

	public static String getSizeText(Context context, long size) {
		return Formatter.formatFileSize(context, size < 0 ? 0 : size);
	}

	/**
	 * Starts (or continues) the download of url into pathDir (a folder under the app's external
	 * files folder unless absolute); the file takes name, or the last part of the URL when name is
	 * empty.
	 */
	public synchronized void download(IReportDownloadProgress progress, final String url, String name,
			String pathDir) {
		stopWorker();
		callback = progress;
		if (TextUtils.isEmpty(url)) {
			return;
		}
		File dir = TextUtils.isEmpty(pathDir) ? baseDir() : new File(pathDir);
		if (!dir.isAbsolute()) {
			dir = new File(baseDir(), pathDir);
		}
		dir.mkdirs();
		target = new File(dir, TextUtils.isEmpty(name) ? fileNameOf(url) : name);
		final File file = target;
		running = true;
		worker = new Thread("download " + file.getName()) {
			@Override
			public void run() {
				fetch(url, file);
			}
		};
		worker.start();
	}

	/** Stops the transfer; the bytes saved so far stay for the next download call. */
	public synchronized void pauseDownload() {
		stopWorker();
	}

	/** Stops the transfer and removes the partly or fully saved file. */
	public synchronized void deleteDownload() {
		stopWorker();
		if (target != null && target.exists()) {
			target.delete();
		}
	}

	/** No more progress reports reach the callback. */
	public void unRegister() {
		callback = null;
	}

	private void stopWorker() {
		running = false;
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
	}

	private File baseDir() {
		File dir = activity.getExternalFilesDir(null);
		return dir != null ? dir : activity.getFilesDir();
	}

	private static String fileNameOf(String url) {
		String path = Uri.parse(url).getLastPathSegment();
		return TextUtils.isEmpty(path) ? "download" : path;
	}

	private void fetch(String url, File file) {
		HttpURLConnection connection = null;
		RandomAccessFile out = null;
		InputStream in = null;
		try {
			long have = file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (have > 0) {
				connection.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int code = connection.getResponseCode();
			if (code == 416) {
				// the saved file is already whole
				report(file, have, have);
				return;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				Log.w("UtilDownloadUpdate", "download " + url + " answered " + code);
				return;
			}
			if (code == HttpURLConnection.HTTP_OK) {
				have = 0;
			}
			long length = connection.getContentLength();
			long total = length < 0 ? -1 : have + length;
			out = new RandomAccessFile(file, "rw");
			out.setLength(have);
			out.seek(have);
			in = connection.getInputStream();
			byte[] buffer = new byte[BUFFER];
			long current = have;
			int lastPercent = -1;
			int read;
			while (running && (read = in.read(buffer)) != -1 && !Thread.currentThread().isInterrupted()) {
				out.write(buffer, 0, read);
				current += read;
				if (total > 0) {
					int percent = getProgressValue(total, current);
					if (percent != lastPercent && current < total) {
						lastPercent = percent;
						report(file, total, current);
					}
				}
			}
			if (running && !Thread.currentThread().isInterrupted()) {
				report(file, current, current);
			}
		} catch (IOException e) {
			Log.w("UtilDownloadUpdate", "download " + url + " failed: " + e);
		} finally {
			closeQuietly(in);
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// nothing more to save
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void report(final File file, final long total, final long current) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				IReportDownloadProgress target = callback;
				if (target != null && total > 0) {
					target.onUpdate(file.getAbsolutePath(), total, current);
				}
			}
		});
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// already finished with it
			}
		}
	}
}
