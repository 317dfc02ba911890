/*
 * Static helpers for business apps (BizApp): launching them, deciding whether they may be entered,
 * checking for updates, and small file, preference, date and intent utilities. The main path is
 * loadPublicBizApp. It first lets openBizApp start a native class named by the app's ad URL.
 * Otherwise it verifies the local package checksum through ResourceManager, then either starts
 * WebViewCommon on the local index.op or runs BizAppDownloadTask with a BizDownloadCallback that
 * finishes the launch. canEnterBizApp gates entry on download state, app type, network, emulator
 * check, free space and login, and readTempConst and saveTempConst share one private "temp_const"
 * preference store.
 */
package cn.welbera.util;

import android.app.Activity;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.bizarea.PayParamBuilder;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.lanberix.chinaums.home.resourcepack.sync.BizAppDownloadTask;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.ActivityLogin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 业务应用相关工具类
 * 
 */
public class BizAppUtils {

    private static String HEX_DIGITS = "0123456789ABCDEF ";

    
    /**
     * Writes image as PNG into the image/ folder under FileIoTool.resolvePath, creating the folder
     * when missing. It returns the relative path "image/" plus fileName on success, or an empty
     * string when the folder can't be made or the file can't be opened; e.g. fileName "bg.png"
     * returns "image/bg.png".
     */
    public static String saveBitmapAsPng(Context context,Bitmap image,String fileName)
    {
        String bgimagePath = FileIoTool.resolvePath(context, "image/");
        String bgimageFile = "image/" + fileName;
        File bgimgDir = new File(bgimagePath);
        if(!bgimgDir.exists())
            if(!bgimgDir.mkdirs()){
                de.akquinet.android.androlog.Log.w("", "Couldn't make dir " + bgimgDir);
                return "";
            }
        File bgIconFile = new File(bgimgDir, fileName);
        // Any earlier file with this name is removed first; the result of delete is not checked,
        // so a file that does not exist yet causes no problem.
        bgIconFile.delete();
        String retFile = bgimageFile;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(bgIconFile);
            // PNG is lossless, so the quality argument 0 does not change the written output.
            image.compress(Bitmap.CompressFormat.PNG, 0, out);
   
        } catch(FileNotFoundException e) {
            de.akquinet.android.androlog.Log.w("", "Couldn't access file " + bgIconFile + "" + e);
            retFile = "";
        }finally{
            // Closing in finally releases the stream whether or not compression threw; a failure
            // while closing is swallowed and does not change the returned path.
            if(out != null)
            {
                 try {
                    out.close();
                } catch (IOException e) {
                }
            }
           
        }
        return retFile;

    }

    /**
     * Returns the value saved under key in the private "temp_const" preferences, or an empty
     * string when nothing was stored; saveTempConst writes the same store.
     */
    public static String readTempConst(Context cotext, String key)
    {
        SharedPreferences prefs = cotext.getSharedPreferences("temp_const", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
    
    /**
     * Builds the "code/code" relative folder used when checking a package's checksum; e.g. code
     * "A1" gives "A1/A1".
     */
    public static String buildDirPath(String bizAppCode)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("").append(bizAppCode).append("/").append(bizAppCode).append("");
        return sb.toString();
    }
    
    public static void saveTempConst(Context cotext, String key, String value)
    {
        SharedPreferences prefs = cotext.getSharedPreferences("temp_const", Context.MODE_PRIVATE);
        // commit() writes synchronously, so a readTempConst right after this sees the new value;
        // the success flag it returns is ignored.
        prefs.edit().putString(key, value).commit();
    }
    
    /**
     * Shifts date by deltaDays, then maps Calendar.DAY_OF_WEEK (1 for Sunday up to 7 for Saturday)
     * to an index 0..6 into workDay; e.g. a Friday plus 2 days is a Sunday, index 0.
     */
    public static String getWeekdayName(Date date,int deltaDays)
    {
        String workDay[]={"","","","","","",""};
        Calendar c=Calendar.getInstance(); 
        c.setTime(date);
        c.add(Calendar.DATE, deltaDays);
        int idx = c.get(Calendar.DAY_OF_WEEK)-1;
        if(idx < 0) idx = 0;
        return workDay[idx];
    }
    
    /**
     * Adds days by pushing the day-of-month field past its range; the default lenient Calendar
     * rolls over into the next or previous month, e.g. 30 January plus 3 gives 2 February, and
     * negative deltas go back the same way.
     */
    public static Date addDays(Date date, int deltaDays)
    {
        Calendar c=Calendar.getInstance(); 
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + deltaDays);
        return c.getTime();
    }

    /** 创建子组件 */
    public static void startComponent(Context parent, String packageName,
            String className, Bundle extra) {
        // Starts an activity named by explicit package and class. Extras are copied only when a
        // bundle is given, and a component that cannot be resolved makes startActivity throw
        // ActivityNotFoundException.
        Intent intent = new Intent();
        ComponentName com = new ComponentName(packageName, className);
        if (extra != null)
            intent.putExtras(extra);
        intent.setComponent(com);
        parent.startActivity(intent);
    }
    
    /** 创建子组件 */
    public static void startComponentForResult(Activity parent, String packageName,
            String className, Bundle extra) {
        Intent intent = new Intent();
        ComponentName com = new ComponentName(packageName, className);
        if (extra != null)
            intent.putExtras(extra);
        intent.setComponent(com);
        // The request code is fixed at 100, so the caller's onActivityResult sees 100 for every
        // component launched through this method.
        parent.startActivityForResult(intent, 100);
    }

    /** 是否存在intent */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities in the default category, the ones
        // startActivity could pick for this intent; an empty list yields false.
        List<ResolveInfo> acts = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return acts.size() > 0;
    }

    /** 获取缓存中的业务 */
    public static ArrayList<BizApp> filterBizApps(Activity context,
            ArrayList<BizApp> result) {
        // Keeps only apps whose code appears in the HistoryCodeStore list, ordered by that list
        // rather than by result. A code stored twice adds its app twice, and null or empty inputs
        // give an empty list; e.g. codes [B, A] and apps [A, B, C] give [B, A].
        ArrayList<BizApp> bizapps = new ArrayList<BizApp>();
        HistoryCodeStore store = new HistoryCodeStore(context);
        ArrayList<String> bizCodes = store.getBizCodes();
        if (bizCodes == null || bizCodes.size() <= 0
                || result == null || result.size() <= 0)
            return bizapps;
        int m = bizCodes.size();
        int k = result.size();
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                if (bizCodes.get(i).equals(result.get(j).getBizCode())) {
                    bizapps.add(result.get(j));
                }
            }
        }
        return bizapps;
    }

    /** 隐藏键盘 */
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) (context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = context.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the method
        // returns quietly.
        if (currentFocus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 加载业务 */
    public static void loadPublicBizApp(final Activity context,
            final String bizAppCode) {
        // Precondition: a local record must exist for bizAppCode, since publicBizApp is
        // dereferenced below without a check.
        final BizApp publicBizApp = ResourceManager.getInstance()
                .getBizAppFromLocal(bizAppCode);

        final Intent intent = new Intent();
        String path = buildDirPath(bizAppCode);

        // Local entry page, resolved as <code>/index.op under FileIoTool.resolvePath;
        // WebViewCommon receives it as the "bizResurl" extra, either here or in
        // BizDownloadCallback.
        final String bizResurl = FileIoTool.resolvePath(context, ""
                + bizAppCode + "/index.op");

        de.akquinet.android.androlog.Log.d("updateLoadPublicBizApp=======bizResurl===>" + bizResurl);
        // Default parameters are built before any branch, so the local launch and the download
        // callback both reuse the same string.
        final String param = PayParamBuilder.fillDefaultParams(publicBizApp,
                publicBizApp.getDownloadUrl());
        // An app with its own screen class is opened directly and needs no resource package, so
        // nothing below runs.
        if (openBizApp(context, publicBizApp))
            return;
        // A failed checksum on the local package sends it to BizAppDownloadTask, and the callback
        // then takes over the launch with this same intent, parameter string and index path.
        if (!ResourceManager.getInstance().checkBizMd5(context,
                publicBizApp, path)) {
            new BizAppDownloadTask(context, bizAppCode, new BizDownloadCallback(context, bizAppCode, publicBizApp, param, intent, bizResurl)).execute();
        } else {
            BizApp userApp = ResourceManager.getInstance().getBizAppFromLocal(
                    bizAppCode);
            if (userApp == null) {
                LogUtil.log("updateLoadBiz(): userapp not found-" + bizAppCode
                        + ", add it!");
                ResourceManager.getInstance().updateUserApp(userApp);
                userApp = ResourceManager.getInstance().getBizAppFromLocal(
                        bizAppCode);
            }
            // The launch goes ahead when no local record was found, the app is not marked visible,
            // or the user is logged in; a visible app with no login starts nothing on this path.
            if ((userApp == null) || !userApp.isVisible()
                    || Common.checkLogin(context)) {
                if (!UrlUtil.isNullString(param)) {
                    try {
                        // Parses param into the app's extra parameters; a JSONException is printed
                        // and logged, and the launch still continues.
                        PayParamBuilder.buildExtraParams(userApp, param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        de.akquinet.android.androlog.Log.d("JSONException:" + e.getMessage());
                    }
                }
                intent.putExtra("bizResurl", bizResurl);
                try {
                    // Statistics are keyed by the app's MD5 with an "-ENTER" suffix, and the same
                    // MD5 becomes the global event-id prefix held in Common.
                    Common.sendDataStatistics(context, publicBizApp.getMd5(),
                            "-ENTER");
                    Common.bizAppEventIdPrefix = publicBizApp.getMd5();
                    intent.setClass(context, WebViewCommon.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                context.startActivity(intent);
            }
        }
    }

    /** 有指定界面类的业务直接打开；返回true表示已处理，无需再加载资源包 */
    public static boolean openBizApp(Activity oActivity, BizApp publicBizApp) {
        // A non-empty ad URL is treated as a fully qualified class name to start. True is returned
        // whenever that URL is set, even when canEnterBizApp refused, so the caller stops either
        // way. Only a class that cannot be found returns false and lets loading fall back to the
        // resource package.
        if (!TextUtils.isEmpty(publicBizApp.getAdUrl())) {
            if (canEnterBizApp(oActivity, publicBizApp, true, true)) {
                try {
                    final Class<?> bizClass = Class.forName(publicBizApp
                            .getAdUrl());
                    Intent intCluster = new Intent(oActivity, bizClass);
                    intCluster.putExtra("", publicBizApp.getBizCode());
                    oActivity.startActivity(intCluster);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean canEnterBizApp(Activity publicActivity,
            BizApp publicBizApp, boolean gotoLoginInNeed, boolean ichkBizType) {
        // Checks run in a fixed order and the first that fails decides: an ongoing download, then,
        // when ichkBizType is set, a null app or empty type, then network, emulator and free
        // space, each showing a message and leaving the result false.
        boolean bresult = false;
        if (ActivityHome.isDownloading) {
            Toast.makeText(
                    publicActivity,
                    publicActivity.getResources().getString(
                            2131165343), Toast.LENGTH_SHORT)
                    .show();
            return bresult;
        }
        if (ichkBizType) {
            if (publicBizApp == null) {
                Toast.makeText(
                        publicActivity,
                        publicActivity.getResources().getString(
                                2131165341), Toast.LENGTH_SHORT)
                        .show();
                LogUtil.log("publicBizApp\u4e3a\u7a7a");
                return bresult;
            } else if (TextUtils.isEmpty(publicBizApp.getType())) {
                Toast.makeText(
                        publicActivity,
                        publicActivity.getResources().getString(
                                2131165341), Toast.LENGTH_SHORT)
                        .show();
                LogUtil.log("getBizType\u4e3a\u7a7a");
                return bresult;
            }
        }
        // Being offline only blocks a non-null app with a non-empty code; any other case falls
        // through to the emulator and free-space checks.
        if (!NetUtil.isNetworkConnected(publicActivity)
                && (publicBizApp != null && !publicBizApp.getBizCode()
                        .equals(""))) {
            Common.showHintDialog(publicActivity,
                    publicActivity.getResources().getString(2131165331),
                    publicActivity.getResources().getString(2131165333));
        } else if (!FileIoTool.isNotEmulator()) {
            Common.showHintDialog(publicActivity,
                    publicActivity.getResources().getString(2131165352),
                    publicActivity.getResources().getString(2131165353));
        } else if (!FileIoTool.hasEnoughSpace(publicActivity)) {
            Common.showHintDialog(publicActivity,
                    publicActivity.getResources().getString(2131165331),
                    publicActivity.getResources().getString(2131165334));
        } else {
            // Type "03" apps and a null app always count as needing login; any other type needs it
            // only when it is marked visible.
            boolean needLogin = (publicBizApp != null
                    && !"03".equals(publicBizApp.getType())) ? publicBizApp
                    .isVisible() : true;
            // A needed but absent login hands an intent to ActivityLogin.sendActivitySkipData with
            // WebViewCommon as the follow-up, and the result stays false. Otherwise the result is
            // true, including when gotoLoginInNeed or ichkBizType is false.
            if (gotoLoginInNeed && needLogin
                    && !Common.checkLogin(publicActivity)
                    && ichkBizType) {
                Intent iToWebView = new Intent();
                iToWebView.putExtra("", publicBizApp.getBizCode());
                ActivityLogin.sendActivitySkipData(iToWebView, WebViewCommon.class);
            } else {
                bresult = true;
            }
        }
        return bresult;
    }

    /**
     * Decides by type: "08" compares the installed version of the package named in the note field
     * with the server's count, "07" and "02" ask checkBizMd5 about the code/code folder, and any
     * other type returns false.
     */
    public static boolean needsUpdate(Activity bizCol, BizApp bizApp) {

        boolean needUpdate = false;

        String bizType = bizApp.getType();
        String bizCode = bizApp.getBizCode();

        if (bizType.equals("08")) {
            if (("").equals(bizApp.getBizCode())) {
                String apkSavePath = FileIoTool.getExternalDir() + bizCode
                        + ".apk";
                if (new File(apkSavePath).exists()) {
                }
                final String strAdUrl = bizApp.getNote();
                // getVersionCode gives -1 for a package that is not installed, which is below any
                // non-negative server count, so needUpdate then stays false.
                int versionCode = getVersionCode(bizCol, strAdUrl);
                int versionCodeService = bizApp.getCount();
                if (versionCode >= versionCodeService)
                    needUpdate = true;
            }
        } else if (bizType.equals("07") || bizType.equals("02")) {
            String path = buildDirPath(bizCode);
            if (ResourceManager.getInstance().checkBizMd5(bizCol, bizApp, path))
                needUpdate = true;

        }
        return needUpdate;

    }

    /**
     * Return the version code of the given package.
     * 
     * @return versionCode The versionCode, or -1 if the versionCode could not
     *         be retreived.
     */
    public static int getVersionCode(Context context, String strAppName) {
        int versionCode = -1;
        try {
            // Flags 0 asks for no optional package details; only versionCode is read.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    strAppName, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            de.akquinet.android.androlog.Log
                    .w("Unable to get application version: " + e.getMessage());
        }
        de.akquinet.android.androlog.Log.d("getApplicationVersionCode():apkname=" + strAppName
                + ",versionCode=" + versionCode);
        return versionCode;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + path),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Appends the extension, e.g. "logo" gives "logo.png".
     */
    public static String buildPngFileName(String filename) {
        StringBuffer sb = new StringBuffer();
        sb.append(filename).append(".png");
        return sb.toString();
    }

    /**
     * Appends one slash, e.g. "A1" gives "A1/".
     */
    public static String buildDirWithSlash(String bizAppCode) {
        StringBuffer sb = new StringBuffer();
        sb.append("").append(bizAppCode)
                .append("/");
        return sb.toString();
    }

    public static boolean isBizAppMissing(BasicActivity activity, String code) {
        // Returns true after showing a toast when ResourceManager holds no user record for code,
        // otherwise false.
        if (ResourceManager.getInstance().getBizAppFromUser(code) == null) {
            activity.showToast("");
            return true;
        }

        return false;
    }

    public static void downloadBizApkIfMissing(Context context)
    {
        try {
            String strFileName = FileIoTool.getExternalDir()
                    + "" + ".apk";

            File file = new File(strFileName);
            // The copy starts only when the checked package is not installed, the asset exists and
            // no file sits at the target path yet. ApkCopyTask runs on its own thread, and nothing
            // here waits for it.
            if (!Common.checkApkInstalled(context, "com.chinaums.pppay")
                    && FileIoTool.existsInAssets(context, ""))  //检查本地是否存在APK包资源
            {
                if (!file.exists()) {

                    Thread t = new Thread(new ApkCopyTask(context));
                    t.start();
                }
            }
        } catch (IOException e) {
            de.akquinet.android.androlog.Log.e("IOException:" + e.getMessage());
        }
    }

    /**
     * 拼接分享消息参数并请求分享消息服务，返回响应内容
     */
    public static String buildShareUrl(String shareID, String procStatus,
            String params, String shareType) {
        // Appends userCode, bizCode, clientVersion, procStatus, params and shareType to the share
        // server URL as an unencoded query, and returns whatever NetUtil.httpGet returns.
        String strResult = "";
        String paramString = "?";

        try {
            LogUtil.log("SHARE_MESSAGE_SERVER =================>"
                    + NetManager.SHARE_MESSAGE_SERVER);
            StringBuffer param = new StringBuffer(paramString);
            param.append("userCode=").append(UserInfo.USER_NAME).append("&bizCode=")
                    .append(shareID);
            param.append("&clientVersion=").append(
                    ConfigInfo.getClientInfo().getClientVersion());
            param.append("&procStatus=").append(procStatus);
            param.append("&params=").append(params);
            param.append("&shareType=").append(shareType);
            strResult = NetUtil.httpGet(NetManager.SHARE_MESSAGE_SERVER + param.toString());
        } catch (Exception e) {
            // Any exception, network ones included, triggers one identical retry; if that fails as
            // well the error is swallowed and strResult keeps its initial value.
            LogUtil.log("error =================>" + e.toString());
            try {
                StringBuffer param = new StringBuffer(paramString);
                param.append("userCode=").append(UserInfo.USER_NAME)
                        .append("&bizCode=").append(shareID);
                param.append("&clientVersion=").append(
                        ConfigInfo.getClientInfo().getClientVersion());
                param.append("&procStatus=").append(procStatus);
                param.append("&params=").append(params);
                param.append("&shareType=").append(shareType);
                strResult = NetUtil.httpGet(NetManager.SHARE_MESSAGE_SERVER
                        + param.toString());

            } catch (Exception e1) {
            }

        }

        return strResult;
    }
}
