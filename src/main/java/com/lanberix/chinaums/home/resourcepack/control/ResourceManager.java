/*
 * Holds one process-wide registry of business apps. It keeps the apps parsed from local
 * configuration, the user's subset picked by saved codes, a cache of request-to-response JSON, and
 * per-app lists of file md5 values. checkNetworkAndLoad chooses a city code and calls
 * loadPackAppList, which posts a request, falls back to the cached response and records the
 * outcome in the loaded flag and ActivityHome.needUpdatePack. Integrity checks go from
 * checkBizMd5, which hashes a pack, unzips it and stores the Md5Conf.xml entries, to
 * checkAllFilesMd5, which hashes each listed file. classifyBizApps rebuilds the grouped maps and
 * lists that the getters expose. create must run before getInstance returns anything but null.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welbera.bizarea.BizAreaUtil;
import cn.welbera.bizarea.KeyValue;
import cn.welbera.bizarea.AdsParser;
import cn.welbera.location.CityManager;
import cn.welbera.security.Md5Util;
import cn.welbera.signature.SignatureVerifier;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.BizListUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.HistoryStore;
import cn.welbera.util.NetUtil;
import cn.welbera.util.StringUtil;
import cn.welbera.util.UrlUtil;
import cn.welbera.util.ZipUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.lanberix.chinaums.home.resourcepack.sync.BizAppLoader;
import com.lanberix.chinaums.home.resourcepack.sync.MonitorBizListLoader;
import com.lanberix.chinaums.home.resourcepack.sync.PackInitializer;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import de.akquinet.android.androlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Only create is synchronized; no other member takes a lock, so the maps and lists below are read
 * and replaced without any locking.
 */
public class ResourceManager {
	public static final String TAG = ResourceManager.class.getSimpleName();

	public ArrayList<BizApp> bizAppList;

	/**
	 * Stays null until create is first called, so getInstance returns null before then.
	 */
	private static ResourceManager instance = null;

	/**
	 * <bizCode, bizApp> 通过解析本地配置文件得到的应用
	 */

	private HashMap<String, BizApp> localBizMap;

	// 用户的应用,由本地保存的bizCode列表从localBizMap中筛选得到
	private HashMap<String, BizApp> userBizMap;
	/**
	 * <请求数据, 响应Json> 缓存
	 */
	private HashMap<String, String> pageValues;
	/**
	 * <bizCode, 资源包内各文件的md5列表>
	 */
	private HashMap<String, KeyValue[]> md5Lists;
	/**
	 * Set to the list collectLocalApps returns; cleanUserApp deletes entries from it by bizCode.
	 */
	private ArrayList<BizApp> removedApps;
	/**
	 * upgradeMap, monitorMap and iconMap are rebuilt together by every classifyBizApps call and
	 * hold the unfiltered GRP-NATIONAL, GRP-LIFE and GRP-THIRD_PARTY entries.
	 */
	private HashMap<String, BizApp> upgradeMap;
	private HashMap<String, BizApp> monitorMap;
	private HashMap<String, BizApp> iconMap;
	/**
	 * installedApps and updatableApps come from excludeConfigured, so they can hold fewer apps
	 * than upgradeMap and iconMap; newApps is not filtered.
	 */
	private ArrayList<BizApp> installedApps;
	private ArrayList<BizApp> updatableApps;
	private ArrayList<BizApp> newApps;

	private String sign;
	private String signKey;
	private String resourceDir;
	/**
	 * Written by saveAppMap together with a full replacement of localBizMap.
	 */
	private String pendingCode;
	private boolean loaded = false;



	/**
	 * Replaced, not merged, by the parsed response map when loadPackAppList succeeds.
	 */
	private Map<String, Object> extraData = new HashMap<String, Object>();

	/**
	 * Set by classifyBizApps to the BIZ-NATIONAL-YXLM entry; a later classification without that
	 * code leaves the old value in place.
	 */
	private BizApp pendingApp;

	private Context context;

	private Handler handler;

	private Bundle homeArgs = new Bundle();
	private Bundle resultArgs = new Bundle();

	public static ResourceManager getInstance() {
		return instance;
	}

	/**
	 * The first call builds the instance; later calls only swap the handler, and the stored
	 * context is kept if one is already set.
	 */
	public static synchronized ResourceManager create(Context context,
			Handler handler) {
		if (instance == null) {
			instance = new ResourceManager(context, handler);
		} else {
			instance.handler = handler;
		}
		// updateContext fills the context only while it is still null, so the first non-null
		// context is the one every later method uses.
		instance.updateContext(context);
		return instance;
	}

	/**
	 * initAppList runs before pageValues and md5Lists are created, so code reached from it must
	 * not touch those two maps.
	 */
	private ResourceManager(Context context, final Handler handler) {
		this.context = context;
		this.handler = handler;
		initAppList(context);
		pageValues = new HashMap<String, String>();
		md5Lists = new HashMap<String, KeyValue[]>();
	}

	/**
	 * Marks the app as loaded, copies a non-null url into its entry url, and stores it under its
	 * bizCode; an existing entry with the same code is replaced. The same map is returned.
	 */
	public static HashMap<String, BizApp> putAppInMap(HashMap<String, BizApp> map, BizApp app) {

		String url = app.getUrl();
		app.setLoadState("done");
		if (url != null) {
			app.setEntryUrl(url);
		}

		map.put(app.getBizCode(), app);

		return map;
	}

	private void updateContext(Context context) {
		if (this.context == null && context != null) {
			this.context = context;
		}
	}

	private void initAppList(Context context) {
		Log.d("initAppList(): In");

		// Parse the local app list; the user map below is filtered from it.
		this.localBizMap = AdsParser.parseBizList(context);

		HistoryCodeStore store = new HistoryCodeStore(context);
		ArrayList<String> bizCodes = store.getBizCodes();

		// filterByCodes also assigns userBizMap itself. Saved codes that are missing from the
		// local map are dropped.
		this.userBizMap = filterByCodes(localBizMap, bizCodes);
	}

	/**
	 * Joins the excluded codes into one string, each followed by "&", and keeps an app only when
	 * its bizCode does not occur anywhere in that string. For example, codes {"A-1","B-2"} give
	 * "A-1&B-2&": an app "B-2" is dropped and "C-3" is kept. A bizCode that is only part of a
	 * listed code is dropped too.
	 */
	private ArrayList<BizApp> excludeConfigured(ArrayList<BizApp> apps) {
		ArrayList<BizApp> kept = new ArrayList<BizApp>();

		if (apps != null && apps.size() > 0) {
			if (context != null) {
				// 需排除的bizCode列表
				String[] codes = context.getResources().getStringArray(
						2131558407);
				StringBuffer number = new StringBuffer();
				for (int i = 0; i < codes.length; i++) {
					number.append(codes[i]).append("&");
				}

				for (int i = 0; i < apps.size(); i++) {
					if (!number.toString().contains(apps.get(i).getBizCode())) {
						kept.add(apps.get(i));
					}
				}

				return kept;
			}
		}

		// An empty or null input, or a null context, gives an empty list, not the input list.
		return kept;
	}

	/**
	 * 从网络上传请求数据并取回应用的状态信息,失败时使用缓存
	 *
	 * @param dataUri
	 */
	private HashMap<String, Object> loadBizStatusFromNet(String dataUri) {
		// 从网络取应用列表Json
		String resultJson = NetUtil.httpPost(NetManager.APP_LIST_SERVER_PATH, dataUri);

		// An empty response falls back to the JSON cached for the same request string; a non-empty
		// one replaces that cache entry.
		if (TextUtils.isEmpty(resultJson)) {
			resultJson = getPageValue(dataUri);

			Log.d("loadAllBizStatusFromNet(): FromNet->" + resultJson);
		} else {
			putPageValue(dataUri, resultJson);
			Log.d("loadAllBizStatusFromNet(): FromHash->" + resultJson);
		}

		HashMap<String, Object> resultMap = BizListUtil
				.parseBizListResponse(resultJson);
		// A response counts only with code "00". An empty areaCode defaults to "01", and the area
		// must resolve through BizAreaUtil.findBizArea. A null result tells the caller the load
		// failed.
		if (resultMap != null && "00".equals(resultMap.get("code"))) {
			String cityCode = (String) resultMap.get("areaCode");

			if (Common.isNullOrEmpty(cityCode)) {
				Log.e("loadAllBizStatusFromNet(): error 2,"
						+ cityCode);
				cityCode = "01";
			}

			if (BizAreaUtil.findBizArea(context, cityCode) == null) {
				Log.e("loadAllBizStatusFromNet(): error 3,"
						+ cityCode);
				resultMap = null;
			}
		} else {
			Log.e("loadAllBizStatusFromNet(): error 1,"
					+ resultMap);
			resultMap = null;
		}
		return resultMap;
	}

	public String getPageValue(String key) {
		return pageValues.get(key);
	}

	/**
	 * Walks the user codes in order and skips codes not in all. For type "08" it compares the
	 * installed package version with the catalog version: 0 or less gives "down", lower gives
	 * "updata", otherwise "done". The status is set on the shared BizApp objects inside all, and a
	 * repeated code adds the same object twice.
	 */
	public ArrayList<BizApp> collectLocalApps(Context context,
			HashMap<String, BizApp> all, ArrayList<String> userAppCodes) {
		ArrayList<BizApp> userAppInfos = new ArrayList<BizApp>();
		BizApp app = new BizApp();

		for (int i = 0; i < userAppCodes.size(); i++) {
			String userAppCode = userAppCodes.get(i);
			if (all.containsKey(userAppCode)) {
				app = all.get(userAppCode);

				String bizAppType = app.getAppType();
				if (TextUtils.equals(bizAppType, "08")) {
					int version = BizAppUtils.getVersionCode(context,
							app.getPackageName());

					Log.d("version============>" + version);

					if (version <= 0) {
						app.setUpdateStatus("down");
					} else if (version < app.getVersionCode()) {
						app.setUpdateStatus("updata");
					} else {
						app.setUpdateStatus("done");
					}
				}

				userAppInfos.add(app);

			}
		}

		// The collected list becomes removedApps, which cleanUserApp later trims.
		setRemovedApps(userAppInfos);

		return userAppInfos;
	}

	/**
	 * Iterates the third argument and looks each code up in the second. Only apps whose updateFlag
	 * is "01" qualify. They are included when the code is absent from localBizMap, when the
	 * versions differ, or when the pack "BizApp/<code>/<code>.dl" fails checkBizMd5. checkBizMd5
	 * may unzip the pack and store its md5 list as a side effect.
	 */
	public ArrayList<BizApp> findMustUpdateApps(Context context,
			HashMap<String, BizApp> localBizMap,
			HashMap<String, BizApp> userBizMap) {
		ArrayList<BizApp> mustUpdateBizApps = new ArrayList<BizApp>();

		for (Map.Entry<String, BizApp> entry : userBizMap.entrySet()) {
			BizApp newBizApp = entry.getValue();
			BizApp userBizApp = localBizMap.get(newBizApp.getBizCode());

			if (userBizApp == null) {
				if (newBizApp.getUpdateFlag().equals("01")) {
					LogUtil.log("findMustUpdataStatusBizApp():not in local userapp,code="
							+ newBizApp.getBizCode());
					mustUpdateBizApps.add(newBizApp);
				}

				continue;
			}

			if (newBizApp.getUpdateFlag().equals("01")) {
				if (newBizApp.getVersion() != userBizApp.getVersion()
						|| !checkBizMd5(context, newBizApp, getBizDir(newBizApp
								.getBizCode()) + newBizApp.getBizCode() + ".dl")) {
					LogUtil.log("findMustUpdataStatusBizApp():,code="
							+ newBizApp.getBizCode() + ",localVer="
							+ userBizApp.getVersion() + ",newVer="
							+ newBizApp.getVersion());
					mustUpdateBizApps.add(newBizApp);
				}
			}
		}

		return mustUpdateBizApps;
	}

	/**
	 * 入参为本地应用的map,通过应用类型分情况判断是否下载或升级.第三方apk判断versionCode,其它类型判断md5
	 */
	public HashMap<String, BizApp> checkAppStatuses(
			HashMap<String, BizApp> userBizMap) {
		// bizCode,bizApp
		HashMap<String, BizApp> checkedBizMap = new HashMap<String, BizApp>();
		// Each entry is put into the result whatever its type; types other than "08", "07" and
		// "02" keep their existing status.
		for (Map.Entry<String, BizApp> entry : userBizMap.entrySet()) {
			BizApp userBizApp = entry.getValue();
			String appType = userBizApp.getAppType();
			String bizCode = userBizApp.getBizCode();

			if (appType.equals("08")) { // packageName是apk的包名
				String packageName = userBizApp.getPackageName();
				int localVer = BizAppUtils.getVersionCode(context,
						packageName);
				if (localVer <= 0) {
					userBizApp.setUpdateStatus("down");

					// A missing apk clears any leftover downloaded file, except for
					// BIZ-NATIONAL-F2FPAY, whose file is kept.
					if (!"BIZ-NATIONAL-F2FPAY"
							.equals(userBizApp.getBizCode())) {
						deleteApk(bizCode);
					}
				} else {
					if (localVer < userBizApp.getVersionCode()) {
						userBizApp.setUpdateStatus("updata");

						// An outdated install also deletes the stored apk.
						deleteApk(bizCode);
					} else {
						userBizApp.setUpdateStatus("done");
					}
				}
			} else if (appType.equals("07")) {
				String dirWithSlash = BizAppUtils.buildDirPath(bizCode);

				// For packs, a passing md5 check also points the entry url at the unpacked
				// directory.
				if (!checkBizMd5(context, userBizApp, dirWithSlash)) {
					userBizApp.setUpdateStatus("updata");
				} else {
					userBizApp.setUpdateStatus("done");
					userBizApp.setEntryUrl(dirWithSlash);

				}
			} else if (appType.equals("02")) {
				String dirWithSlash = BizAppUtils.buildDirPath(bizCode);

				if (!checkBizMd5(context, userBizApp, dirWithSlash)) {
					userBizApp.setUpdateStatus("updata");
				} else {
					userBizApp.setUpdateStatus("done");
					userBizApp.setEntryUrl(dirWithSlash);
				}
			}

			checkedBizMap.put(bizCode, userBizApp);
		}

		// localBizMap is replaced by the checked map, so afterwards it holds only the entries
		// passed in.
		setLocalBizMap(checkedBizMap);

		return checkedBizMap;
	}

	/**
	 * The result is a HashMap, so the order of the code list is lost, duplicates collapse and
	 * unknown codes are skipped. The result also becomes userBizMap.
	 */
	public HashMap<String, BizApp> filterByCodes(
			HashMap<String, BizApp> bizAppMap, ArrayList<String> bizCodes) {
		HashMap<String, BizApp> newUserBizMap = new HashMap<String, BizApp>();

		for (int i = 0; i < bizCodes.size(); i++) {
			String bizCode = bizCodes.get(i);
			Log.d("bizCodes============>" + bizCode);
			if (bizAppMap.containsKey(bizCode)) {
				newUserBizMap.put(bizCode, bizAppMap.get(bizCode));
			}
		}

		setUserBizMap(newUserBizMap);

		return newUserBizMap;
	}

	public void startSyncThread(Activity activity) {
		// Uses the handler stored by create, while startDownloadThread uses the handler it is
		// given.
		new PackInitializer(handler, activity).start();
	}

	public void startDownloadThread(Activity activity, Handler handler, String pendingCode) {
		new MonitorBizListLoader(activity, handler, pendingCode).start();
	}

	/**
	 * The outcome is reported only through the loaded flag and the string "true" or "false" in
	 * ActivityHome.needUpdatePack.
	 */
	public void loadPackAppList(Context context, String areaCode, boolean refresh) {
		// The request uses type "02" and the given area code; an empty request string is treated
		// as a failure.
		String dataUri = BizListUtil.buildPackAppListRequest("02",
				areaCode, "");

		if (TextUtils.isEmpty(dataUri)) {
			Log.d(TAG ,
					"getPackAppListJsonString is null");
			setLoaded(false);
			ActivityHome.needUpdatePack="false";
		} else {

			HashMap<String, Object> resultMap = loadBizStatusFromNet(dataUri);

			// A null map covers both a network failure with no cached response and a response
			// rejected by loadBizStatusFromNet.
			if (resultMap == null) {
				Log.d(TAG ,
						"loadAllBizStatusFromNet Failed. Try to show History!");
				setLoaded(false);
				ActivityHome.needUpdatePack="false";
				return;
			}
			if (context != null) {
				HistoryStore historyStore = new HistoryStore(this.context);
				if((UrlUtil.isNullString("") && UrlUtil.isNullString(historyStore.getString("CUS_CODE")))
						|| !"".equals(historyStore.getString("CUS_CODE"))) {
				}

				if(UrlUtil.isNullString("")) {
				}
				historyStore.putValue("CUS_CODE","");
			}

			// Only this path sets loaded to true; every failure path sets it to false and writes
			// "false" to ActivityHome.needUpdatePack.
			setExtraData(resultMap);

			setLoaded(true);
			ActivityHome.needUpdatePack="true";
		}
	}

	public void setHomeArgs(Bundle homeArgs) {
		this.homeArgs = homeArgs;
	}

	/**
	 * The app's bizCode must be in userBizMap, and removedApps must already be set when
	 * removeFromList is true. The user entry is marked "down" and its "BizApp/<code>/" directory
	 * is cleared.
	 */
	public void cleanUserApp(BizApp app, boolean removeFromList) {
		if (app == null) {
			LogUtil.log("cleanUserApp(): Error! userBizApp is null");
		} else {
			BizApp userBizApp = userBizMap.get(app.getBizCode());
			userBizApp.setUpdateStatus("down");
			if (removeFromList) {
				// Iterates backwards so that removing an element does not shift the next one past
				// the index.
				for (int i = removedApps.size() - 1; i >= 0; i--) {
					if (TextUtils.equals(app.getBizCode(), removedApps.get(i).getBizCode())) {
						removedApps.remove(i);
					}
				}
			}

			String bizDir = getBizDir(app.getBizCode());
			String bizDirPath = FileIoTool.resolvePath(context, bizDir);

			LogUtil.log("cleanUserApp(): del " + bizDirPath
					+ " =" + FileIoTool.clearDirectory(bizDirPath));
		}
	}

	public void putPageValue(String key, String value) {
		pageValues.put(key, value);
	}

	/**
	 * Replaces localBizMap as a whole; entries from the earlier map are not kept.
	 */
	public void saveAppMap(String pendingCode, HashMap<String, BizApp> pendingMap) {
		setPendingCode(pendingCode);
		setLocalBizMap(pendingMap);
	}

	/**
	 * A later list for the same bizCode overwrites the earlier one.
	 */
	public void putMd5List(String bizCode, KeyValue[] md5List) {
		md5Lists.put(bizCode, md5List);
	}

	public HashMap<String, BizApp> getLocalBizMap() {
		return localBizMap;
	}

	public void setRemovedApps(ArrayList<BizApp> removedApps) {
		this.removedApps = removedApps;
	}

	public void setExtraData(Map<String, Object> extraData) {
		this.extraData = extraData;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * 校验业务应用资源包的md5,通过后解压资源包并读取其中Md5Conf.xml记录的各文件md5
	 *
	 * @param app
	 * @param filePath
	 *            资源包文件路径
	 */
	public boolean checkBizMd5(Context context, BizApp app, String filePath) {
		boolean bizMD5Result = false;
		// Fails early without unzipping when the pack file is missing or unreadable.
		if (!FileIoTool.fileExists(filePath)) {
			return bizMD5Result;
		}

		// 读取文件内容
		byte[] input = FileIoTool.readFileBytes(filePath);
		if (input == null) {
			return bizMD5Result;
		}
		// Both hashes are upper-cased, so the comparison ignores hex case.
		String fileMd5 = Md5Util.md5HexOfBytes(input).toUpperCase();

		if (!fileMd5.equals(app.getPackMd5().toUpperCase())) {
			return bizMD5Result;
		}

		String folder = BizAppUtils.buildDirWithSlash(app.getBizCode());
		ResourceManager rm = ResourceManager.getInstance();

		// Unzipping happens only after the whole-pack hash matches the app's pack md5.
		ZipUtil.unzip(context, filePath, folder);

		ArrayList<KeyValue> kvs = new ArrayList<KeyValue>();

		String xmlPath = folder + "/" + "Md5Conf.xml";
		Log.d("checkBizMD5(): md5ConfPath=" + xmlPath);
		kvs = AdsParser.parseMd5Conf(context, xmlPath);
		// A missing or empty Md5Conf.xml returns false even though the pack was already unzipped.
		if(kvs == null || kvs.size() == 0) {
			return bizMD5Result;
		}

		// The list goes into the singleton's md5Lists, which is this object's map when this is the
		// instance returned by create.
		rm.putMd5List(app.getBizCode(), kvs.toArray(new KeyValue[0]));

		bizMD5Result = true;
		return bizMD5Result;
	}

	/**
	 * Returns true only when the unzip produced MonitorBizList/MonitorBizList.xml and parsing
	 * returned a map. That map then replaces localBizMap through saveAppMap.
	 */
	public boolean loadMonitorBizList(Context context, String pendingCode) {
		String sdcardDir = StringUtil.getDirPath("MonitorBizList.zip");
		ZipUtil.unzip(context, "MonitorBizList.zip", sdcardDir + "/");

		if (!FileIoTool.fileExists("MonitorBizList/MonitorBizList.xml")) {
			Log.e("RESOURCE_ERROR: bizList unzip ERROR");
		} else {
			HashMap<String, BizApp> monitorBizList = AdsParser
					.parseBizList(context);
			if (monitorBizList != null) {
				saveAppMap(pendingCode, monitorBizList);
			} else {
				Log.e("RESOURCE_ERROR: 获取monitorBizList失败");
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * 判断应用是否需要更新
	 *
	 * @param context
	 * @param localBizMap
	 * @param newBizApp
	 */

	public boolean needUpdate(Context context,
			HashMap<String, BizApp> localBizMap, BizApp newBizApp) {
		boolean needUpdate = false;

		// A null app or an empty bizCode never needs an update.
		if (newBizApp == null || newBizApp.getBizCode().equals("")) {
			return needUpdate;
		} else {
			String addr = newBizApp.getUrl();
			// An app whose url is set but contains no "http" is never updated.
			if (!TextUtils.isEmpty(addr) && !addr.contains("http")){
				return false;
			}
		}

		String bizCode = newBizApp.getBizCode();

		String appFolder = getBizDir(bizCode);

		BizApp localBizApp = localBizMap.get(bizCode);

		// An app missing from the local map always needs an update.
		if (localBizApp == null) {

			needUpdate = true;
		} else {
			int version = Integer.valueOf(newBizApp.getVersion()).intValue();

			// 更新检查1:与之前版本比较;
			if (version != localBizApp.getVersion()) {

				needUpdate = true;
			} else {
				// 更新检查2:与资源包的md5比较
				needUpdate = !checkBizMd5(context, newBizApp,
						appFolder + bizCode + ".dl");
			}
		}

		return needUpdate;
	}

	/**
	 * Empty types and the values "00", "01", "03" and "BIZ-NATIONAL-WDDP" are not installable; any
	 * other value, including an unknown type, is.
	 */
	public boolean isInstallable(BizApp app) {
		String type = app.getAppType();
		if (TextUtils.isEmpty(type)) {
			return false;
		}

		if (type.equals("00") || type.equals("01") || type.equals("03")

				|| type.equals("BIZ-NATIONAL-WDDP")) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isInstallableByCode(HashMap<String, BizApp> localBizMap,
			String bizCode) {
		BizApp app = localBizMap.get(bizCode);
		if (app == null) {
			return false;
		} else {
			return isInstallable(app);
		}
	}

	public Message createMessage(Activity activity) {
		// Builds a fresh BizAppLoader with the stored handler for each call and returns the
		// message it produces.
		return new BizAppLoader(handler, activity).loadBizApps();
	}

	public void clearPageValues() {
		pageValues.clear();
	}

	public void setResultArgs(Bundle args) {
		resultArgs = args;
	}

	public void setInstalledApps(ArrayList<BizApp> installedApps) {
		this.installedApps = installedApps;
	}

	public boolean isSpecialType(BizApp app) {
		String type = app.getAppType();
		if (TextUtils.isEmpty(type)) {
			return false;
		} else {
			return type.equals("03");

		}
	}

	public void deleteApk(String bizCode) {
		String sdcardDir = FileIoTool.getExternalDir();
		// The path is plain concatenation of the external directory, the code and ".apk", so the
		// directory string must end with a separator. A missing file is left alone.
		String apkPath = sdcardDir + bizCode + ".apk";
		File file = new File(apkPath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Rebuilds all six grouped collections from scratch. An app with an empty group or type is
	 * skipped. The BIZ-NATIONAL-YXLM app goes only to pendingApp. GRP-NATIONAL apps of type "02",
	 * "08" or "07" go to the upgrade map and list, GRP-THIRD_PARTY apps to the icon map and list,
	 * and GRP-LIFE apps to the monitor map and list.
	 */
	public void classifyBizApps(HashMap<String, BizApp> currentBizAppHashMap) {
		HashMap<String, BizApp> upgradeMap = new HashMap<String, BizApp>();
		HashMap<String, BizApp> monitorMap = new HashMap<String, BizApp>();
		HashMap<String, BizApp> iconMap = new HashMap<String, BizApp>();

		ArrayList<BizApp> upgradeBizApps = new ArrayList<BizApp>();
		ArrayList<BizApp> uninstallBizApps = new ArrayList<BizApp>(); // 第三方
		ArrayList<BizApp> life = new ArrayList<BizApp>();


		Log.d("currentBizAppHashMap()==========>"+currentBizAppHashMap.size());

		for (Map.Entry<String, BizApp> entry : currentBizAppHashMap.entrySet()) {
			BizApp app = entry.getValue();

			if (!TextUtils.isEmpty(app.getBizCode())
					&& app.getBizCode().equals(
					"BIZ-NATIONAL-YXLM")){
				setPendingApp(app);
			}
			else if (!TextUtils.isEmpty(app.getGroup())
					&& !TextUtils.isEmpty(app.getAppType())){

				if (app.getGroup().equals("GRP-NATIONAL")
						&&(app.getAppType().equals("02")||app.getAppType().equals("08")||app.getAppType().equals("07"))) {
					upgradeMap.put(app.getBizCode(), app);
					upgradeBizApps.add(app);
				} else if (app.getGroup().equals(
						"GRP-THIRD_PARTY")) {
					iconMap.put(app.getBizCode(), app);
					uninstallBizApps.add(app);
				} else if (app.getGroup().equals(
						"GRP-LIFE")) {
					monitorMap.put(app.getBizCode(), app);
					life.add(app);
				}
			}
		}

		// The maps are stored unfiltered, while the first two lists pass through
		// excludeConfigured, so an excluded code still appears in upgradeMap or iconMap.
		setUpgradeMap(upgradeMap);
		setMonitorMap(monitorMap);
		setIconMap(iconMap);
		setInstalledApps(excludeConfigured(upgradeBizApps));
		setUpdatableApps(excludeConfigured(uninstallBizApps));
		setNewApps(life);
	}

	/**
	 * Without a cached md5 list, the app must be in localBizMap and its pack "<folder>/<code>.dl"
	 * must pass checkBizMd5, which fills the cache. Each listed file is then read from
	 * "<folder>/<key>" and hashed. The first unreadable or mismatching file returns false, and
	 * true needs every file to match.
	 */
	public boolean checkAllFilesMd5(String bizCode, String localFolder) {
		boolean md5OK = false;
		localFolder = StringUtil.normalizePath(localFolder);

		Log.d("checkAllBizFileMD5():In bizCode="
				+ bizCode + ",localFolder=" + localFolder);

		KeyValue[] md5List = md5Lists.get(bizCode);

		if (md5List == null || md5List.length == 0) {
			BizApp app = localBizMap.get(bizCode);
			if (app == null) {
				Log.e("checkAllBizFileMD5():bizApp is null");
				return md5OK;
			} else {
				String bizZipPath = localFolder + "/" + bizCode
						+ ".dl";
				boolean result = checkBizMd5(context, app, bizZipPath);
				if (!result) {
					Log.e("checkAllBizFileMD5():checkBizMD5 failed="
							+ app.getBizCode() + "," + bizZipPath);
					return md5OK;
				}
				// Reread after checkBizMd5, which stored the list under this bizCode.
				md5List = md5Lists.get(bizCode);
			}
		}

		Log.d("checkAllBizFileMD5(): md5List.length="
				+ md5List.length);

		if (md5List != null && md5List.length != 0) {
			for (KeyValue kv : md5List) {
				String path = kv.getKey();
				String md5 = kv.getValue().toUpperCase();

				// For example, folder "BizApp/X" and key "js/a.js" give "BizApp/X/js/a.js".
				String filePath = localFolder + "/" + path;
				byte[] input = FileIoTool.readFileBytes(filePath);
				if (input == null) {
					LogUtil.log("checkAllBizFileMD5(): failed,fileIs is null,filePath="
							+ path);
					return md5OK;
				}
				String md5Result = Md5Util.md5HexOfBytes(input).toUpperCase();

				if (!md5Result.equals(md5)) {
					LogUtil.log("checkAllBizFileMD5(): failed,filePath="
							+ path + ",fileMd5="
							+ md5);
					return md5OK;
				}
			}
		} else {
			Log.e("checkAllBizFileMD5():md5List 0");
			return md5OK;
		}

		md5OK = true;
		return md5OK;
	}

	/**
	 * The result starts as true, so an app missing from the local map needs an icon update. A
	 * different icon version needs one too. With equal versions, the local app's stored icon md5
	 * decides.
	 */
	public boolean needUpdateIcon(HashMap<String, BizApp> localBizMap,
			BizApp newBizApp) {
		boolean needUpdate = true;

		if (newBizApp == null) {
			Log.e("needUpdataIcon(): newBizApp is null");
			return false;
		}

		String bizCode = newBizApp.getBizCode();
		BizApp localBizApp = localBizMap.get(bizCode);
		int version = 0;

		if (localBizApp == null) {
			Log.e("needUpdataIcon(): newBizApp is null");
		} else {
			version = Integer.valueOf(newBizApp.getIconVersion()).intValue();
			// 更新检查1:与之前版本比较
			if (version != localBizApp.getIconVersion()) {
				needUpdate = true;
			} else {
				// 更新检查2:与本地图片MD5比较
				needUpdate = !checkIconMd5(localBizApp);
			}
		}

		return needUpdate;
	}

	public boolean isSpecialTypeByCode(HashMap<String, BizApp> localBizMap,
			String bizCode) {
		BizApp app = localBizMap.get(bizCode);
		if (app == null) {
			return false;
		} else {
			return isSpecialType(app);
		}
	}

	/**
	 * Without a network connection the load is reported as failed and nothing is requested.
	 */
	public void checkNetworkAndLoad() {
		if (!NetUtil.isNetworkConnected(context)) {


			Log.d(TAG , "CheckNetwork Failed. Try to show History!");
			setLoaded(false);
			ActivityHome.needUpdatePack="false";
			return;
		}

		CityManager cityManager = new CityManager(context);
		String cityCode = cityManager.getSelectedCityCode();
		// With no saved city, "01" is used and saved under the name "全国", so later calls find a
		// city code.
		if (TextUtils.isEmpty(cityCode)) {
			cityCode = "01";
			cityManager.saveSelectedCity(UserInfo.SSID, "全国",
					"01");
		}

		loadPackAppList(context, cityCode, true);
	}

	/**
	 * Creates an empty user entry when the code is missing, sets its entry url from a non-null url
	 * and its status to "done", then reclassifies the whole user map.
	 */
	public void updateUserApp(BizApp app) {
		BizApp userApp = userBizMap.get(app.getBizCode());
		if (userApp == null) {
			userApp = new BizApp();
			userBizMap.put(app.getBizCode(), userApp);
		}
		String url = app.getUrl();
		if (url != null) {
			userApp.setEntryUrl(url);

		}
		userApp.setUpdateStatus("done");

		classifyBizApps(userBizMap);
	}

	public void setUpdatableApps(ArrayList<BizApp> updatableApps) {
		this.updatableApps = updatableApps;
	}

	public void setLocalBizMap(HashMap<String, BizApp> localBizMap) {
		this.localBizMap = localBizMap;
	}

	/**
	 * Verifies the signature of the MonitorBizList.zip bytes. A missing file, a failed check or
	 * any exception from the verifier gives false.
	 */
	public boolean checkMonitorSign(String responseSign) {
		boolean veriSign = false;
		String fileName = "MonitorBizList.zip";
		byte[] b_zip = FileIoTool.readFileBytes(fileName);
		if (b_zip == null) {
			Log.e("checkMonitorBizSign(): b_zip is null, check failed!");
		} else {
			SignatureVerifier verifier = SignatureVerifier
					.getInstance();
			try {
				if (!verifier.verify(b_zip, responseSign)) {
					Log
							.e("verify",
									"RESOURCE_ERROR: bizListSignature ERROR, stored sign="
											+ responseSign);
				} else {
					veriSign = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return veriSign;
	}

	public String getBizDir(String bizCode) {
		// Relative per-app directory; code "X" gives "BizApp/X/".
		return "BizApp/" + bizCode + "/";
	}

	public void setNewApps(ArrayList<BizApp> newApps) {
		this.newApps = newApps;
	}

	/**
	 * Only clears the app's directory; unlike cleanUserApp it leaves the status and removedApps
	 * alone.
	 */
	public void cleanAppData2(BizApp app) {
		if (app == null) {
			LogUtil.log("cleanAppData(): Error! bizApp is null");
		} else {
			String bizDir = getBizDir(app.getBizCode());
			String bizDirPath = FileIoTool.resolvePath(context, bizDir);

			LogUtil.log("cleanAppData(): del " + bizDirPath
					+ " =" + FileIoTool.clearDirectory(bizDirPath));
		}
	}

	public void setUserBizMap(HashMap<String, BizApp> userBizMap) {
		this.userBizMap = userBizMap;
	}

	public BizApp getBizAppFromLocal(String bizCode) {
		LogUtil.log("AppModel.getBizApp():" + bizCode);

		// A null map gives null, just like an unknown code.
		BizApp app = localBizMap == null ? null : localBizMap
				.get(bizCode);

		return app;
	}

	public HashMap<String, BizApp> getUserBizMap() {
		return userBizMap;
	}

	public void setUpgradeMap(HashMap<String, BizApp> upgradeMap) {
		this.upgradeMap = upgradeMap;
	}

	/**
	 * Fails when the PNG is missing or unreadable, or when the app has no icon md5. Otherwise it
	 * compares the upper-cased hashes.
	 */
	public boolean checkIconMd5(BizApp userBizApp) {
		boolean
				iconMD5Result = false;

		if (userBizApp == null) {
			LogUtil.log("ImageMD5(0): failed,userBizApp null");
			return iconMD5Result;
		}

		String filePath = BizAppUtils.buildPngFileName(userBizApp.getBizCode());

		if (FileIoTool.fileExists(filePath)) {
			if (!TextUtils.isEmpty(userBizApp.getIconMd5())
					&& (!UrlUtil.isNullString(filePath))) {
				byte[] input = FileIoTool.readFileBytes(filePath);

				if (input == null) {
					LogUtil.log("ImageMD5(2): failed,file null, filePath="
							+ filePath);
					return iconMD5Result;
				}
				String bizIconMD5 = Md5Util.md5HexOfBytes(input);

				iconMD5Result = bizIconMD5.toUpperCase().equals(
						userBizApp.getIconMd5()
								.toUpperCase());

				if (!iconMD5Result) {
					LogUtil.log("ImageMD5(3): failed,file null, filePath="
							+ filePath);
				}
			} else {
				LogUtil.log("ImageMD5(1): failed,userBizApp "
						+ userBizApp.getBizCode() + ",path is null");
			}
		}

		return iconMD5Result;
	}

	/**
	 * 在客户应用Map里根据业务应用Code取BizApp
	 *
	 * @param bizCode
	 */
	public BizApp getBizAppFromUser(String bizCode) {
		LogUtil.log("AppModel.getBizApp():" + bizCode);
		BizApp bizApp = userBizMap == null ? null : userBizMap
				.get(bizCode);
		return bizApp;
	}

	public String getResourceDir() {
		return resourceDir;
	}

	/**
	 * Copies a non-null iconUrl into the existing user entry; it never adds entries to userBizMap.
	 */
	public void updateIconFromLocal(BizApp localBizApp) {
		if (localBizApp == null) {
			Log.e("updateIcon(): error! localBizApp is null");
			return;
		}

		BizApp userBizApp = userBizMap.get(localBizApp.getBizCode());
		if (userBizApp == null) {
			Log
					.e("updateIcon(): error! userBizApp is not in! code="
							+ localBizApp.getBizCode());
			return;
		}

		String iconTitle = localBizApp.getIconUrl();

		if (iconTitle != null) {
			userBizMap.get(localBizApp.getBizCode()).setIconUrl(iconTitle);
		}
	}

	public void setIconMap(HashMap<String, BizApp> iconMap) {
		this.iconMap = iconMap;
	}

	public ArrayList<BizApp> getInstalledApps() {
		return installedApps;
	}

	/**
	 * Copies the app's url, not a name, into the existing user entry's entry url when the url is
	 * non-null.
	 */
	public void updateNameFromLocal(BizApp localBizApp) {
		if (localBizApp == null) {
			Log.e("updateIcon(): error! localBizApp is null");
			return;
		}

		BizApp userBizApp = userBizMap.get(localBizApp.getBizCode());
		if (userBizApp == null) {
			Log
					.e("updateIcon(): error! userBizApp is not in! code="
							+ localBizApp.getBizCode());
			return;
		}

		String newAppName = localBizApp.getUrl();

		if (newAppName != null) {
			userBizMap.get(localBizApp.getBizCode()).setEntryUrl(newAppName);
		}
	}

	public void setMonitorMap(HashMap<String, BizApp> monitorMap) {
		this.monitorMap = monitorMap;
	}

	public void setResourceDir(String resourceDir) {
		this.resourceDir = resourceDir;
	}

	public ArrayList<BizApp> getUpdatableApps() {
		return updatableApps;
	}

	public void setPendingApp(BizApp pendingApp) {
		this.pendingApp = pendingApp;
	}

	public void setPendingCode(String pendingCode) {
		this.pendingCode = pendingCode;
	}

	public ArrayList<BizApp> getNewApps() {
		return newApps;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public String getSign() {
		return sign;
	}

	public String getSignKey() {
		return signKey;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public Map<String, Object> getExtraData() {
		return extraData;
	}

	public Bundle getHomeArgs() {
		return homeArgs;
	}

	public Bundle getResultArgs() {
		return resultArgs;
	}
}
