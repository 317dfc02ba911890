/*
 * Downloads a file by HTTP GET into a local directory and reports the outcome as an int code, and
 * also offers two helpers that open a raw response stream. The three public download methods all
 * call downloadFileInternal and differ only in who gets progress: nobody, a Handler, or a callback
 * with its biz app. That method checks its inputs, clears the caller's StringBuffer, and sends the
 * request with 20-second timeouts. It then streams the body in 1024-byte chunks and checks the
 * byte count against Content-Length. Codes are 0 success, -1 bad input, -2 HTTP 404, -3 other
 * status or network failure, -4 file or length failure, -5 SecurityException, -6 URI syntax.
 */
package cn.welbera.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanberix.chinaums.home.resourcepack.control.BizResManagerService;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
* 文件名称：HttpTool.java<br>
* 功能描述：Http下载文件工具类<br>
**/
public final class HttpTool {

    /**
     * 在下载业务包类型的文件时调用的方法
     *
     * @param useragent 请求使用的User-Agent
     * @param app 带包的业务模块的对象
     * @param dirpath 下载后存放的路径
     * @param filename 下载后的文件名
     * @param outfilepath   表示下载后将存放的文件路径
     * @param iCallback 获取回调函数的引用
     * @return 成功返回0，失败返回-1、-2、-3、-4、-5、-6
     */
    public static int downloadBizApp(String useragent, PublicBizApp app, String dirpath, String filename,
            StringBuffer outfilepath, BizResManagerService.ICallback iCallback) {
        // app is dereferenced here, so it must not be null; progress reaches iCallback only
        // because both it and app are passed on non-null.
        return downloadFileInternal(useragent, app.getBizResUrl(), dirpath, filename, outfilepath, null, iCallback, app);
    }

    /**
     * 用get方式实现文件下载功能
     * @param userAgent
     *            请求使用的User-Agent
     * @param url
     *            要请求的连接
     * @param dirPath
     *            下载后存放的路径
     * @param filename
     *            下载后的文件名
     * @param outfilepath
     *            表示下载后将存放的文件路径
     * @return 成功返回0，失败返回-1、-2、-3、-4、-5、-6
     */
    public static int downloadFile(String userAgent, String url, String dirPath, String filename,
            StringBuffer outfilepath) {
        // Passes no handler and no callback, so no progress is reported.
        return downloadFileInternal(userAgent, url, dirPath, filename, outfilepath, null, null, null);
    }

    /**
     * 下载升级文件的方法
     *
     * @param useragent 请求使用的User-Agent
     * @param url       要请求的连接
     * @param dirpath   下载后存放的路径
     * @param filename  下载后的文件名
     * @param outfilepath   表示下载后将存放的文件路径
     * @return 成功返回0，失败返回-1、-2、-3、-4、-5、-6
     */
    public static int downloadFile(String useragent, String url, String dirpath, String filename,
            StringBuffer outfilepath, Handler handler) {
        // Progress is posted to handler as a Message with what 9003 and arg1 holding the percent.
        return downloadFileInternal(useragent, url, dirpath, filename, outfilepath, handler, null, null);
    }

    /**
     * 实现文件下载的通用方法, 注意, 传入的outfilepath内容会被覆盖
     */
    private static int downloadFileInternal(String useragent, String url, String dirpath, String filename,
            StringBuffer outfilepath, Handler handler, BizResManagerService.ICallback callback, PublicBizApp app) {
        String param1 = "useragent=" + useragent;
        String param2 = "url=" + url;
        String param3 = "dirpath=" + dirpath;
        String param4 = "filename=" + filename;
        String param5 = "outfilepath=" + outfilepath;
        de.akquinet.android.androlog.Log.d("HttpTool", "In getFile(), input value:" + param1 + "," + param2 + ","
                + param3 + "," + param4 + "," + param5);

        // Starts at -3, so any path that returns without assigning reports a network-class
        // failure.
        int result  = -3;
        InputStream is = null;
        FileOutputStream fos = null;
        byte buf[] = new byte[1024];

        // filename is not checked here; a null or empty name is handed to
        // FileIoTool.openOutputStream as is.
        if (outfilepath == null || TextUtils.isEmpty(dirpath) || TextUtils.isEmpty(url)) return -1;

        URL u = null;
        try {
            // A malformed URL returns -1 before outfilepath is cleared, so on this path the
            // caller's buffer keeps its old contents.
            u = new URL(url);
        } catch (MalformedURLException e) {
            de.akquinet.android.androlog.Log.e("HttpTool", "url is error:" + url);
            result = -1;
            return result;
        }

        // The buffer is emptied only after validation succeeds, so later results see only what
        // this call put into it.
        int len = outfilepath.length();
        if (len > 0) {
            outfilepath.delete(0, len);
        }

        HttpClient client = null;
        try {
            // 自定义HttpPrams
            BasicHttpParams httpPrAMS = new BasicHttpParams();

            // 设置连接超时和Socket超时
            HttpConnectionParams.setConnectionTimeout(httpPrAMS, 20 * 1000);
            // The socket timeout bounds each wait for data, not the whole transfer, so a slow but
            // steady download is not cut off.
            HttpConnectionParams.setSoTimeout(httpPrAMS, 20 * 1000);
            //设置 socket 缓冲区大小
            HttpConnectionParams.setSocketBufferSize(httpPrAMS, 8 * 1024);

            // 设置重定向
            HttpClientParams.setRedirecting(httpPrAMS, true);

            // 设置 User-Agent
            HttpProtocolParams.setUserAgent(httpPrAMS, useragent);

         // 创建 HttpClient 对象
            client = new DefaultHttpClient(httpPrAMS);
            // 发送 HTTP Get 请求
            HttpGet get = new HttpGet(u.toURI());

            // Host lookup failures and timeouts thrown here reach the outer catches and map to -3.
            HttpResponse response = client.execute(get);
            int respCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 fails, including other 2xx codes; abort releases the
            // connection before returning.
            if (respCode != HttpURLConnection.HTTP_OK) {
                get.abort();
                result = -3;
                if (respCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    result = -2;
                }
                de.akquinet.android.androlog.Log.e("HttpTool", "Network error:" + respCode + ", return " + result);
                de.akquinet.android.androlog.Log.d("HttpTool", "Out getFile: result=" + result);
                return result;
            }

            // 写文件阶段的异常单独处理：超时返回-3，其余返回-4
            try {
                // The output file is opened only after a 200 response, so failed requests create
                // no file.
                fos = FileIoTool.openOutputStream(dirpath, filename, outfilepath);
                is = response.getEntity().getContent();
                long total = 0L;
                long expected = 0;
                // Without a Content-Length header expected stays 0; a value that is not a number
                // throws NumberFormatException, which the inner catch maps to -4.
                Header[] headers = response.getHeaders(HTTP.CONTENT_LEN);
                if (headers.length > 0) {
                    expected = Long.parseLong(headers[0].getValue());
                }

                // download constantly
                while (true) {
                    int readed = is.read(buf);
                    if (readed < 0) {
                        break;
                    }
                    total += readed;
                    // write file
                    fos.write(buf, 0, readed);

                    // Progress is sent after every chunk, only when the length is known and not
                    // yet exceeded. Example: expected 2048, first read 1024 gives percent
                    // 1024*100/2048 = 50.
                    if (expected != 0 && total <= expected) {
                        int percent = (int) (total * 100L / expected);
                        // notify downloading progress first.
                        if (handler != null) {
                            Message msg = Message.obtain();
                            msg.what = 9003;
                            msg.arg1 = percent;
                            handler.sendMessage(msg);
                        }

                        if (callback != null && app != null) {
                            callback.updateDownloadBizAppProgress(app, percent);
                        }
                    }
                }
                // A missing length is accepted as success. Otherwise the count must match exactly:
                // 4096 bytes against an expected 5000 gives -4, and so does receiving more than
                // expected.
                if (total == expected || expected <= 0) {
                    result = 0;
                } else {
                    de.akquinet.android.androlog.Log.e("HttpTool", "Bad file transfer from server: " + url + " Expected "
                            + expected + " Received " + total);
                    result = -4;
                }
            } catch (SocketTimeoutException e) {
                // A read timeout during the body is caught here before the outer handler, so it
                // yields -3 instead of the -4 used for other write-phase errors.
                de.akquinet.android.androlog.Log.e("HttpTool", "Time out:" + url);
                result = -3;
            } catch (Exception e) {
                // IOExceptions from reading or writing the body land here as -4, so the outer
                // IOException catch only sees errors from building or executing the request.
                de.akquinet.android.androlog.Log.e("HttpTool", "writing file error");
                e.printStackTrace();
                result = -4;
            }
        } catch (UnknownHostException e1) {
            // The outer catches cover failures before the body phase starts, mainly from toURI and
            // execute.
            result = -3;
            de.akquinet.android.androlog.Log.e("HttpTool", "Unknown Host:" + url);
        } catch (SocketTimeoutException e2) {
            result = -3;
            de.akquinet.android.androlog.Log.e("HttpTool", "Time out:" + url);
        } catch (SecurityException securityException) {
            result = -5;
            de.akquinet.android.androlog.Log.e("HttpTool", securityException.toString());
        } catch (FileNotFoundException e) {
            result = -4;
            de.akquinet.android.androlog.Log.e("HttpTool", "create file failed");
            e.printStackTrace();
        } catch (IOException e) {
            result = -4;
            de.akquinet.android.androlog.Log.e("HttpTool", "create file failed");
            e.printStackTrace();
        } catch (URISyntaxException e) {
            // u.toURI fails for URLs that java.net.URL accepts but are not valid URIs, giving -6.
            result = -6;
            de.akquinet.android.androlog.Log.e("HttpTool", "url error:" + url);
        } catch (Exception e) {
            // Any other unexpected exception is treated as a network failure.
            result = -3;
            e.printStackTrace();
        } finally {
            // 关闭流失败时视为写文件失败
            try {
                // A failure to close either stream overwrites the result with -4, even after a
                // successful download.
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                result = -4;
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                result = -4;
            }
            if (client != null) {
                // A new client is built per call, so its connection manager is shut down here to
                // free its connections.
                client.getConnectionManager().shutdown();
            }
        }
        de.akquinet.android.androlog.Log.d("HttpTool", "Out getFile: result=" + result);
        return result;
    }


    /**
     * 获取指定的连接的内容
     *
     * @param url url
     * @return InputStream  InputStream
     */
    public static InputStream fetchStream(String url) {
        // Returns null for an empty url or any failure. The response status is not checked, so an
        // error body is returned like a normal one. The caller must close the stream.
        InputStream inStream = null;

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        HttpGet httpRequest = new HttpGet(url);
        HttpResponse hResponse;
        HttpClient hClient;

        hClient = new DefaultHttpClient();
        //将连接超时设置成5秒
        hClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);

        try {
            hResponse = hClient.execute(httpRequest);
            inStream = hResponse.getEntity().getContent();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inStream;
    }


    /**
     * 功能描述：获取指定的连接的内容<br>
     * @param url 需要连接的url字符串
     * @return InputStream InputStream
     */
    public static InputStream openUrlStream(String url) {
        InputStream inStream = null;
        HttpURLConnection con = null;
        try {
            // A null url makes new URL throw MalformedURLException, caught below, so the method
            // returns null rather than throwing.
            URL urlc = new URL(url);
            con = (HttpURLConnection) urlc.openConnection();

            // set connection para
            // 连接时间:在连接时间内得到数据
            con.setConnectTimeout(20 * 1000);
            // 读取数据超时
            con.setReadTimeout(20 * 1000);
            con.setDoInput(true);
            con.setRequestMethod("GET");
            con.setRequestProperty("Content-Type", "text/html");
            con.setRequestProperty("Accept-Charset", "utf-8");
            con.setRequestProperty("contentType", "utf-8");

            // For error statuses getInputStream throws an IOException, so the method returns null.
            // The connection is not disconnected, so the stream stays readable until the caller
            // closes it.
            inStream = con.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return inStream;
    }
}
