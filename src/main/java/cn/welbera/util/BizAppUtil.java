/*
 * Static helpers for the business apps the home screen lists. They read and write a private
 * preferences file, merge launch parameter JSON, check whether a download may start, probe and
 * install packages, fetch share text, and build relative storage paths under BizApp/<code>/. The
 * class keeps no state of its own: shared state lives in SharedPreferences, the
 * ActivityHome.isDownloading flag and the AppListControl singleton. startApkCopy hands the asset
 * copy to ApkCopyTask on a new thread, and that task takes its target directory from
 * getBizDirPath.
 */
package cn.welbera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.util.Common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BizAppUtil {

	/**
	 * Returns an empty string when the key was never stored in the private "temp_const" file.
	 */
	public static String getTempValue(final Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("temp_const", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}
	
	public static void putTempValue(final Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("temp_const", Context.MODE_PRIVATE);
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// following getTempValue already sees the new value.
		sp.edit().putString(key, value).apply();
	}

	/**
	 * Returns baseParams unchanged when extraParams is empty. Otherwise both JSON objects go into
	 * one map, extra last so it wins on duplicate keys: base {"a":"1","b":"2"} with extra
	 * {"b":"3"} gives {"a":"1","b":"3"}. A part that fails to parse is logged and left out.
	 */
	public static String mergeExtraParams(PublicBizApp mPublicBizApp, String baseParams, String extraParams) {
		if (TextUtils.isEmpty(extraParams)) {
			return baseParams;
		}
		Map<String, String> jsonMap = new HashMap<String, String>();
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		if (!TextUtils.isEmpty(baseParams)) {
			try {
				JSONObject baseJson = new JSONObject(baseParams);
				jsonMap.putAll((Map<String, String>) gson.fromJson(baseJson.toString(), new BaseParamsType().getType()));
			} catch (JSONException e) {
				de.akquinet.android.androlog.Log.d("APP", "", e);
			}
		}
		if (!TextUtils.isEmpty(extraParams)) {
			try {
				JSONObject extraJson = new JSONObject(extraParams);
				jsonMap.putAll((Map<String, String>) gson.fromJson(extraJson.toString(), new ExtraParamsType().getType()));
			} catch (JSONException e) {
				de.akquinet.android.androlog.Log.d("APP", "", e);
			}
		}
		JSONObject jsonObject = new JSONObject(jsonMap);
		// Side effect: the app's extra params are cleared, so if that field is passed in again,
		// the early return hands back the base params as they are.
		mPublicBizApp.setBizExtraParams("");
		return jsonObject.toString();
	}

	/**
	 * 获得指定日期所在星期名称
	 *
	 * @return 星期名称
	 */
	public static String getChineseWeekday(final Date date) {
		String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int recommendDate = 0;
		recommendDate += 0;
		cal.add(Calendar.DATE, recommendDate);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes WEEK
		// directly: a Wednesday gives 4 - 1 = 3.
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        week = week >= 0 ? week : 0;
		return WEEK[week];
	}

	public static void startApkCopy(final Context context) {
		try {
			// The asset check can throw IOException, caught below. The copy runs on its own thread
			// so the caller does not wait on file I/O.
			if (FileIoTool.existsInAssets(context, "BIZ-NATIONAL-F2FPAY.apk")) {
				new Thread(new ApkCopyTask(context)).start();
			}
		} catch (IOException e) {
			de.akquinet.android.androlog.Log.e("IOException:" + e.getMessage());
		}
	}

	/**
	 * 检查业务应用是否可以开始下载
	 *
	 * @return 可以下载时为true
	 */
	public static boolean checkBizAppDownload(final Activity activity, PublicBizApp app) {
		// Checks run in this order: a download already running, a missing app or empty biz type, a
		// blank resource URL, the file MD5 check, the network, then disk space. Only when all pass
		// is true returned. A blank resource URL returns false without any message.
		boolean result = false;
		if (ActivityHome.isDownloading) {
			Toast.makeText(activity, activity.getResources().getString(R.string.duplicate_downloading),
					Toast.LENGTH_SHORT).show();
		} else if (app != null && !TextUtils.isEmpty(app.getBizType())) {
			String bizResUrl = app.getBizResUrl();
			if (!UrlUtil.isNullString(bizResUrl)) {
				AppListControl control = AppListControl.getInstance();
				if (!control.checkAllBizFileMD5(app.getBizCode(), UrlUtil.getParentPath(bizResUrl))) {
					// On an MD5 mismatch the app is cleaned through AppListControl before the
					// warning toast is shown.
					control.cleanPublicBizApp(app);
					Toast.makeText(activity, activity.getResources().getString(R.string.resource_data_notsafe),
							Toast.LENGTH_SHORT).show();
				} else if (!NetUtil.isNetworkConnected(activity)) {
					Common.showHintDialog(activity, activity.getResources().getString(R.string.prompt),
							activity.getResources().getString(R.string.network_error));
				} else if (!FileIoTool.hasEnoughSpace(activity)) {
					Common.showHintDialog(activity, activity.getResources().getString(R.string.prompt),
							activity.getResources().getString(R.string.not_enough_disk_space));
				} else {
					result = true;
				}
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.resource_data_notsafe),
					Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	public static int getApplicationVersionCode2(final Context context, final String apkname) {
		int version = -1;  // 代表未安装
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(apkname, 0);
			version = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			de.akquinet.android.androlog.Log.w("Unable to get application version: " + e.getMessage());
		}
		de.akquinet.android.androlog.Log.d("getApplicationVersionCode():apkname=" + apkname + ",versionCode="
				+ version);
		// Returns the installed versionCode, or -1 when the package name is not found.
		return version;
	}

	public static void installApk(final Context context, final String path) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		// Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK; without
		// it startActivity throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

    public static boolean isIntentResolvable(final Context context, Intent intent) {
        // A null context returns false without querying.
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            // 要想通过PackageManagerService来获得此信息，就一定要注意设置标记位 MATCH_DEFAULT_ONLY
            List<ResolveInfo> resolveinfo = packageManager
                    .queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveinfo.size() > 0) {
                return true;
            }
        }
        return false;
    }

	public static String queryShareMessage(String bizCode, String procStatus,
			String params, String shareType) {
		// Each value is appended to the query string as given, after the share server base and
		// "get.action".
		String url = NetManager.SHARE_MESSAGE_SERVER + "get.action?userCode="
				+ UserInfo.USER_NAME + "&bizCode=" + bizCode + "&clientVersion="
				+ ConfigInfo.getClientInfo().getClientVersion() + "&procStatus=" + procStatus
				+ "&params=" + params + "&shareType=" + shareType;
		String respContent = "";
		// A failed request is tried once more. If either attempt succeeds its body is returned,
		// otherwise the empty string.
		try {
			respContent = NetUtil.httpGet(url);
		} catch (Exception e) {
			try {
				respContent = NetUtil.httpGet(url);
			} catch (Exception e1) {
				// 读取分享消息失败后不影响流程
			}
		}
		return respContent;
	}

	/**
	 * Returns the apps whose biz code is in HistoryCodeStore, in the store's order: store [B, A]
	 * with apps [A, B, C] gives [B, A]. The result is empty when the store is empty or allAppList
	 * is null or empty. A code stored twice adds its app twice.
	 */
	public static ArrayList<PublicBizApp> filterBizApps(final Activity activity, ArrayList<PublicBizApp> allAppList){
		final ArrayList<PublicBizApp> appsList = new ArrayList<PublicBizApp>();
		final HistoryCodeStore putil = new HistoryCodeStore(activity);
		final ArrayList<String> excluded = putil.getBizCodes();
		if(excluded.size()>0 && allAppList!=null && allAppList.size()>0){
			final int excludedCount = excluded.size();
			final int appCount = allAppList.size();
			for(int i=0;i<excludedCount;i++){
				for(int j=0;j<appCount;j++){
					if(excluded.get(i).equals(allAppList.get(j).getBizCode())){
						appsList.add(allAppList.get(j));
					}
				}
			}
		}
		return appsList;
	}

	/**
	 * bitmap保存图片
	 * @param bitmap 图片来源
	 * @param fileName  图片名字（例如：image.jpg）
	 * @return 图片相对路径，失败时为空串
	 */
	public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
		// resolvePath gives the on-disk directory, while the method returns only the relative
		// "image/<fileName>".
		String filePath = FileIoTool.resolvePath(context, "image/");
		String file = "image/" + fileName;
		File dir = new File(filePath);
		if (!dir.exists() && !dir.mkdirs()) {
			de.akquinet.android.androlog.Log.w("APP", "Couldn't make dir " + dir);
			return "";
		}
		File f = new File(dir, fileName);
		// An existing file of the same name is deleted before writing.
		f.delete();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			// PNG is lossless, so compress ignores the quality argument 0.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
		} catch (FileNotFoundException e) {
			de.akquinet.android.androlog.Log.w("APP", "Couldn't access file " + f + " due to " + e);
			// An empty string tells the caller the save failed, the same as when the directory
			// cannot be made.
			file = "";
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * 得到业务数据存放的目录名
	 *
	 * @param bizCode
	 *            业务代码
	 * @return 目录名
	 */
	public static String getBizDirPath(String bizCode) {
		return "BizApp/" + bizCode + "/";
	}
	
	public static String getBizApkPath(String bizCode) {
		// The downloaded apk sits in the getBizDirPath directory with a ".dl" suffix: code X gives
		// "BizApp/X/X.dl".
		return "BizApp/" + bizCode + "/" + bizCode + ".dl";
	}
	
	/**
	 * 得到业务图片文件名
	 *
	 * @param bizCode
	 *            业务代码
	 * @return 业务图片文件名
	 */
	public static String getPngFileName(String bizCode) {
		return bizCode + ".png";
	}
}
