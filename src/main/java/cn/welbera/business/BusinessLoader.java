package cn.welbera.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.welbera.location.LocationHelper;
import cn.welbera.util.NetUtil;

/**
 * Loads the biz list for an area from the app-list server, downloads and unpacks a business app,
 * and opens it. Results go to the handler of the screen that last took the loader:
 * MSG_LIST (obj: the items), MSG_ADS (obj: ad images, null for none), MSG_PROGRESS (arg1: percent),
 * MSG_INSTALLED (obj: the item), MSG_FAILED (obj: the message).
 */
public class BusinessLoader {

    public static final int MSG_LIST = 9001;
    public static final int MSG_ADS = 9002;
    public static final int MSG_PROGRESS = 9003;
    public static final int MSG_INSTALLED = 9004;
    public static final int MSG_FAILED = 9005;

    private static BusinessLoader instance;

    private final Context context;
    private Handler handler;

    private BusinessLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BusinessLoader getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new BusinessLoader(context);
        }
        instance.handler = handler;
        return instance;
    }

    /** Folder a business app is unpacked into. */
    public File getLocalDir(String id) {
        return new File(context.getFilesDir(), "chinaums_unionpay/BizApp/" + id);
    }

    private void send(int what, int arg1, Object obj) {
        Handler h = handler;
        if (h != null) {
            Message msg = h.obtainMessage(what, arg1, 0, obj);
            h.sendMessage(msg);
        }
    }

    /**
     * Asks the list server at url (query part: sysCode, areaCode, bizCode) which apps the area has,
     * then reads them from the signed list it names.
     */
    public void request(Activity activity, final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    send(MSG_LIST, what, loadList(url));
                } catch (Exception e) {
                    send(MSG_FAILED, what, "业务列表下载失败");
                }
            }
        }).start();
    }

    ArrayList<BusinessItem> loadList(String url) throws Exception {
        int q = url.indexOf('?');
        JSONObject query = new JSONObject();
        if (q >= 0) {
            for (String pair : url.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
                }
            }
        }
        String response = NetUtil.httpPost(q >= 0 ? url.substring(0, q) : url, query.toJSONString());
        JSONObject json = TextUtils.isEmpty(response) ? null : JSON.parseObject(response);
        if (json == null || !"00".equals(json.getString("code"))) {
            throw new IOException("list query failed: " + response);
        }
        List<String> codes = Arrays.asList(json.getString("curBizCodes").split(","));
        String ads = json.getString("curAdsCode");
        send(MSG_ADS, 0, TextUtils.isEmpty(ads) ? null : new ArrayList<String>(Arrays.asList(ads.split(","))));
        byte[] zip = get(json.getString("bizListResUrl"), false);
        ArrayList<BusinessItem> items = new ArrayList<BusinessItem>();
        for (BusinessItem item : parseList(unzipFirstXml(zip))) {
            if (codes.contains(item.getId())) {
                File dir = getLocalDir(item.getId());
                item.setState(dir.isDirectory() && dir.list().length > 0 ? "done" : "down");
                items.add(item);
            }
        }
        return items;
    }

    private static byte[] unzipFirstXml(byte[] zip) throws IOException {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.getName().endsWith(".xml")) {
                    return readAll(in, -1, null);
                }
            }
        } finally {
            in.close();
        }
        throw new IOException("no list in zip");
    }

    /** The bizApp entries of a MonitorBizList.xml. */
    static ArrayList<BusinessItem> parseList(byte[] xml) throws Exception {
        ArrayList<BusinessItem> items = new ArrayList<BusinessItem>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new InputStreamReader(new ByteArrayInputStream(xml), "UTF-8"));
        BusinessItem item = null;
        String tag = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
                if ("bizApp".equals(tag)) {
                    item = new BusinessItem();
                }
            } else if (event == XmlPullParser.TEXT && item != null && tag != null) {
                String text = parser.getText().trim();
                if ("bizCode".equals(tag)) {
                    item.setId(text);
                } else if ("bizName".equals(tag)) {
                    item.setTitle(text);
                } else if ("bizType".equals(tag)) {
                    item.setType(text);
                } else if ("bizImageUrl".equals(tag)) {
                    item.setIconUrl(text);
                } else if ("bizResUrl".equals(tag)) {
                    item.setResUrl(text);
                } else if ("bizVer".equals(tag)) {
                    item.setVersion(text);
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("bizApp".equals(parser.getName()) && item != null) {
                    items.add(item);
                    item = null;
                }
                tag = null;
            }
        }
        return items;
    }

    /** Downloads the package of the item with id and unpacks it into its local folder. */
    public void download(Activity activity, final String id, final ArrayList items) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BusinessItem item = null;
                for (Object o : items) {
                    if (((BusinessItem) o).getId().equals(id)) {
                        item = (BusinessItem) o;
                    }
                }
                try {
                    if (item == null || TextUtils.isEmpty(item.getResUrl())) {
                        throw new IOException("no package for " + id);
                    }
                    unpack(get(item.getResUrl(), true), getLocalDir(id));
                    item.setState("done");
                    send(MSG_INSTALLED, 0, item);
                } catch (IOException e) {
                    send(MSG_FAILED, 0, "业务下载失败");
                }
            }
        }).start();
    }

    private static void unpack(byte[] zip, File dir) throws IOException {
        dir.mkdirs();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String base = dir.getCanonicalPath();
                String path = out.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    fos.write(readAll(in, -1, null));
                } finally {
                    fos.close();
                }
            }
        } finally {
            in.close();
        }
    }

    /** GET of url; with reportProgress, reports the percent read as MSG_PROGRESS. */
    private byte[] get(String url, boolean reportProgress) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                return readAll(in, conn.getContentLength(), reportProgress ? this : null);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in, int length, BusinessLoader progress) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        int last = -1;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (progress != null && length > 0) {
                int percent = (int) (out.size() * 100L / length);
                if (percent != last) {
                    last = percent;
                    progress.send(MSG_PROGRESS, percent, null);
                }
            }
        }
        return out.toByteArray();
    }

    /** Opens a downloaded app's pages in the business web view. */
    public void launch(Activity activity, BusinessItem item) {
        File index = new File(getLocalDir(item.getId()), "index.op");
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.welbera.dynamicengine.WebViewCommon");
        intent.putExtra("bizResurl", index.getAbsolutePath());
        activity.startActivity(intent);
    }

    /** Locates the device; the result reaches the handler as 9010 (with areaCode) or 9011. */
    public void locate(Activity activity) {
        new LocationHelper(activity, handler).startLocation();
    }
}
