package cn.welbera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.welbera.cache.CacheManager;

/**
 * Downloads of business apps and their icons: whether one may start, and the local copy of an
 * icon.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Storage for downloads is mounted. */
    public static boolean isDownloadReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A network is up and it is not a metered (mobile) one. */
    public static boolean isDownloadAllowed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && !cm.isActiveNetworkMetered();
    }

    /**
     * Local path of the icon at url. While the file is not there it is fetched in the background,
     * so the next call (reloadItems) finds it.
     */
    public static String getImagePath(Context context, final String url) {
        File dir = new File(context.getFilesDir(), "chinaums_unionpay/icons");
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + ".png");
        if (!file.exists() && CacheManager.startFetch(url)) {
            dir.mkdirs();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetch(url, file);
                    CacheManager.endFetch(url);
                }
            }).start();
        }
        return file.getAbsolutePath();
    }

    static void fetch(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (conn.getResponseCode() != 200) {
                    return;
                }
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(part);
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                part.renameTo(file);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            part.delete();
        }
    }
}
