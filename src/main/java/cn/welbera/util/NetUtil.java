/*
 * Static HTTP helpers plus a connectivity check. httpGet runs a GET on one shared Apache client
 * and returns the body as UTF-8 text only for status 200. httpPost opens a fresh
 * HttpURLConnection, sends the text as UTF-8 and reads the whole reply, returning null for any
 * other status or for an I/O failure. isNetworkConnected asks the system ConnectivityManager
 * whether the active network is connected.
 */
package cn.welbera.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.akquinet.android.androlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * <p>
 * 网络访问工具类
 * </p>
 */
public class NetUtil {
    private static final String tag = NetUtil.class.getSimpleName();

    /**
     * Shared by every httpGet call, so all GET requests go through this one client and its
     * connection settings.
     */
    public static HttpClient httpClient = new DefaultHttpClient();
    static InputStream cachedStream = null;

    // ----------------------------------------------------------------------------
    // -- HTTP --
    // ----------------------------------------------------------------------------

    /**
     * GET方式
     */
    public static String httpGet(String url) throws IOException {
        HttpGet get = new HttpGet(url);
        HttpResponse response = httpClient.execute(get);
        response.setHeader("Range", "bytes=");
        // Any status other than 200 yields null rather than an exception. Transport errors from
        // execute still propagate as IOException.
        if (response.getStatusLine().getStatusCode() == 200) {
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } else {
            return null;
        }
    }

    /**
     * POST方式
     */
    public static String httpPost(String url, String text) {
        // Holds the response text, decoded as UTF-8 once the whole body has been read.
        StringBuffer buffer = new StringBuffer();
        try {
            // Null or empty text leaves requestBytes null, so no length header is set and nothing
            // is written to the body.
            byte[] requestBytes = (text == null || text.equals("")) ? null : text.getBytes("utf-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 20 * 1000 = 20000 ms.
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/html;charset=UTF-8");
            if (requestBytes != null) {
                conn.setRequestProperty("Context-Length", String.valueOf(requestBytes.length));
            }
            if (requestBytes != null) {
                conn.getOutputStream().write(requestBytes);
            } else {
                conn.getOutputStream().flush();
            }
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                byte[] responseBytes = new byte[1024];
                int length = -1;
                ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
                // 循环读取
                while ((length = inputStream.read(responseBytes)) != -1) {
                    responseStream.write(responseBytes, 0, length);
                }
                // Decoding the collected bytes in one step keeps intact a multi-byte UTF-8
                // character that spans two 1024-byte reads.
                buffer.append(responseStream.toString("UTF-8"));
                inputStream.close();
                return buffer.toString();
            } else {
                return null;
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when a ProtocolException or IOException was caught and logged, so callers
        // see null for failures, the same as for non-200 replies.
        return null;
    }

    public static boolean isNetworkConnected(Context context) {

        boolean result = false;
        ConnectivityManager cmr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cmr.getActiveNetworkInfo();
        // With no active network, the result stays false.
        if (netWorkInfo == null) {
            Log.d("NetworkInfo is null");
        } else {
            result = netWorkInfo.isConnected();
        }

        Log.d("checkNetworkConnection(): result=" + result);
        return result;
    }

}
