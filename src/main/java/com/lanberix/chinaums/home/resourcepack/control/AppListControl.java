/*
 * Keeps one shared catalogue of home-screen mini apps in memory and decides which ones need
 * downloading, updating or an icon refresh. On construction it loads the full catalogue through
 * BizAppConfigParser and narrows it to the codes the user has saved. The network check runs
 * checkNeedUpdateAllAppListXml, then checkAllBizStatusLoaded, then loadAllBizStatusFromNet; it
 * stores the server result and sets the update flag that ActivityHome reads. Integrity checks run
 * in two stages: checkBizMD5 verifies a downloaded .dl archive, unzips it and caches per-file
 * hashes from Md5Conf.xml in mAppHashList, and checkAllBizFileMD5 then uses those hashes to verify
 * each extracted file. Status methods mark apps "down", "updata" or "done", and
 * refreshHomeBizAppHashMap splits the user set into two display lists.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welbera.bizapp.BizAppConfigParser;
import cn.welbera.bizapp.KeyValue;
import cn.welbera.bizapp.RegionRepository;
import cn.welbera.crypto.RsaSignatureVerifier;
import cn.welbera.crypto.SignatureVerifier;
import cn.welbera.digest.DigestUtil;
import cn.welbera.location.CityHistory;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.HistoryStore;
import cn.welbera.util.NetUtil;
import cn.welbera.util.ServerJsonUtil;
import cn.welbera.util.UrlUtil;
import cn.welbera.util.ZipUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.load.GetHistoryPublicBizApp;
import com.lanberix.chinaums.home.resourcepack.load.PreLoadBizAppsThread;
import com.lanberix.chinaums.home.resourcepack.load.PreLoadMonitorBizListThread;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 首页应用新舍状态的信息控制类. 此类使用单例模式
 * 
 */
public class AppListControl {
	public static final String TAG = AppListControl.class.getSimpleName();
	/**
	 * Group codes that refreshHomeBizAppHashMap uses to sort user apps into the common list or the
	 * convenience list.
	 */
	private static final String GROUP_NATIONAL = "GRP-NATIONAL";
	private static final String GROUP_LIFE = "GRP-LIFE";
	/**
	 * Set by the first two-argument getInstance call; until then the no-argument getInstance
	 * returns null.
	 */
	private static AppListControl mInstance;
	/**
	 * Can be null if the first getInstance call passed null; updateNullContext fills it in on a
	 * later call.
	 */
	private Context mContext;
	/**
	 * Replaced on every two-argument getInstance call, so preLoadBizAppsThread and
	 * getHistoryBizApp always use the most recently supplied handler.
	 */
	private Handler mHandler;
	/** 小应用列表信息 */
	private HashMap<String, PublicBizApp> mAllBizAppHashMap;

	/** 用户小应用列表信息 */
	private HashMap<String, PublicBizApp> mCurrentBizAppHashMap;

	/** 是否更新小应用资源包 */
	private boolean mIsNeedUpdate = false;

	/** 业务列表的版本号 */
	private String bizListVer;

	/** 普通小应用列表信息 */
	private ArrayList<PublicBizApp> mGroupCommonBizAppList;
	
	/**存放用户小应用*/
	private ArrayList<PublicBizApp> mConvenienceBizAppList;
	/** 需要更新的精品小应用列表结果 */
	public ArrayList<PublicBizApp> mustUpdateBizList;

	/** 新舍状态列表 */
	private Map<String, Object> mNewBizStatus = new HashMap<String, Object>();

	/** 小应用显示更新状态 */
	private Bundle mShowStauts = new Bundle();

	/** 是否加载广告小应用图片 */
	private Bundle mLoadAds = new Bundle();

	/**
	 * These fields are read and written only through their getters and setters; the methods below
	 * that use areaCode work on their own local or parameter of that name.
	 */
	private String areaCode, cityName, curAdsCode;

	/** 业务网络请求结果缓存 */
	private HashMap<String, String> mRequestBizNetAppList;

	/** 存放MD5校验哈希 */
	private HashMap<String, KeyValue[]> mAppHashList;

	/**
	 * 私有构造方法
	 */
	private AppListControl(Context mContext, Handler mHandler) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		initAppList(mContext);
		// Both caches start empty and live as long as the singleton: the first is keyed by the
		// exact request JSON, the second by app code.
		mRequestBizNetAppList = new HashMap<String, String>();
		mAppHashList = new HashMap<String, KeyValue[]>();
	}

	/**
	 * 添加一个广告的信息
	 * 
	 * @param adPublicBizApp
	 */
	public static HashMap<String, PublicBizApp> addAds(
			HashMap<String, PublicBizApp> mAdsBizAppList,
			PublicBizApp adPublicBizApp) {
		// The passed map is changed in place and also returned; an ad whose code is already
		// present replaces the earlier entry.
		String resUrl = adPublicBizApp.getBizResUrl();
		adPublicBizApp.setBizStatus("done");
		if (resUrl != null) {
			adPublicBizApp.setBizResUrl(resUrl);
		}
		mAdsBizAppList.put(adPublicBizApp.getBizCode(), adPublicBizApp);
		return mAdsBizAppList;
	}

	/**
	 * 删除一个应用的apk
	 */
	private void deleteBizApk(String bizCode) {
		// The apk lives directly under the external directory as <bizCode>.apk; a missing file is
		// ignored and the delete result is not checked.
		String filename = FileIoTool.getExternalDir() + bizCode + ".apk";
		File file = new File(filename);
		if (file.exists()) {
			file.delete();
		}
	}

	private String getBaseBizPath(String bizCode) {
		// Relative per-app directory: code X gives "BizApp/X/", and the trailing slash lets
		// callers append a file name directly.
		return "BizApp/" + bizCode + "/";
	}

	/**
	 * 获取单例模式的实例，未构造时返回null
	 * 
	 * @return
	 */
	public static AppListControl getInstance() {
		return mInstance;
	}

	/**
	 * 获取单例模式的实例，第一次调用时将会构造实例
	 * 
	 */
	public synchronized static AppListControl getInstance(Context context,
			Handler handler) {
		// On later calls only the handler is replaced; the context argument is used only if the
		// stored one is null.
		if (mInstance == null) {
			mInstance = new AppListControl(context, handler);
		} else {
			mInstance.mHandler = handler;
		}
		mInstance.updateNullContext(context);
		return mInstance;
	}

	/**
	 * 首页应用列表初始化检测
	 * @param context
	 */
	private void initAppList(Context context) {
		Log.d("initAppList(): In");
		// The user set below keeps only saved codes present in this catalogue;
		// getCurrentBizAppHashMapFromAll also writes mCurrentBizAppHashMap itself.
		mAllBizAppHashMap = BizAppConfigParser.loadMonitorBizApps(context);
		HistoryCodeStore historyCodeStore = new HistoryCodeStore(context);
		ArrayList<String> bizCodeList = historyCodeStore.getBizCodes();
		mCurrentBizAppHashMap = getCurrentBizAppHashMapFromAll(
				mAllBizAppHashMap, bizCodeList);
	}

	/**
	 * 判断指定业务Class是否是通过广告启动的App应用
	 * 
	 * @param localBizApp
	 * @return
	 */
	private boolean isBizAd(PublicBizApp localBizApp) {
		// Only type "03" counts; a null or empty type gives false.
		String bizLabelCode = localBizApp.getBizType();
		if (!TextUtils.isEmpty(bizLabelCode)
				&& bizLabelCode.equals("03")) {
			return true;
		}
		return false;
	}

	/**
	 * 判断指定业务Class是否是通过广告启动的App应用
	 * 
	 * @param allBizAppHashMap
	 *            所有的应用信息
	 * @param bizClass
	 * @return
	 */
	public boolean isBizAd(HashMap<String, PublicBizApp> allBizAppHashMap,
			String bizClass) {
		// An unknown code returns false instead of throwing.
		PublicBizApp localBizApp = allBizAppHashMap.get(bizClass);
		if (localBizApp != null) {
			return isBizAd(localBizApp);
		}
		return false;
	}

	/**
	 * 判断指定业务是否是精品小应用
	 * 
	 * @param localBizApp
	 * @return
	 */
	private boolean isPublicBizApp(PublicBizApp localBizApp) {
		// Any non-empty type except "00", "01", "03" and "BIZ-NATIONAL-WDDP" counts, so "02", "07"
		// and "08" all return true; a null or empty type returns false.
		String bizLabelCode = localBizApp.getBizType();
		if (!TextUtils.isEmpty(bizLabelCode)
				&& !(bizLabelCode.equals("00")
						|| bizLabelCode.equals("01")
						|| bizLabelCode.equals("03") 
						|| bizLabelCode.equals("BIZ-NATIONAL-WDDP"))) {
			return true;
		}
		return false;
	}

	/**
	 * 判断指定业务是否是精品小应用
	 * 
	 * @param allBizAppHashMap
	 *            所有的应用信息
	 * @param bizClass
	 * @return
	 */
	public boolean isPublicBizApp(HashMap<String, PublicBizApp> allBizAppHashMap, String bizClass) {
		PublicBizApp localBizApp = allBizAppHashMap.get(bizClass);
		return localBizApp != null && isPublicBizApp(localBizApp);
	}

	/**
	 * A non-empty reply refreshes the cache entry for this request string, and an empty reply
	 * falls back to that entry. The parsed map is returned only when its code is "00" and its area
	 * code resolves in RegionRepository; otherwise the result is null, including when there is no
	 * reply and no cached entry.
	 */
	private HashMap<String, Object> loadAllBizStatusFromNet(String jsonString) {
		String ret = NetUtil.httpPost(NetManager.APP_LIST_SERVER_PATH,
				jsonString);
		// 网络请求失败时使用缓存的结果
		if (TextUtils.isEmpty(ret)) {
			ret = getBizNetHash(jsonString);
			Log.d("loadAllBizStatusFromNet(): FromNet->" + ret);
		} else {
			putBizNetHash(jsonString, ret);
			Log.d("loadAllBizStatusFromNet(): FromHash->" + ret);
		}
		HashMap<String, Object> retHashMap = ServerJsonUtil
				.parseBizListResponse(ret);

		if (retHashMap != null
				&& "00".equals(retHashMap.get("code"))) {
			String retAreaCode = (String) retHashMap
					.get("areaCode");
			// The "01" substitute is used only for the lookup below; the returned map keeps its
			// original areaCode value.
			if (Common.isNullOrEmpty(retAreaCode)) {
				Log.e("loadAllBizStatusFromNet(): error 2," + retAreaCode);
				retAreaCode = "01";
			}
			// An area code the region store cannot resolve rejects the whole reply, even one whose
			// code is "00".
			if (RegionRepository.findByCode(mContext, retAreaCode) == null) {
				Log.e("loadAllBizStatusFromNet(): error 3," + retAreaCode);
				return null;
			}
		} else {
			Log.e("loadAllBizStatusFromNet(): error 1," + retHashMap);
			return null;
		}

		return retHashMap;

	}

	/**
	 * @param mKeyValues
	 *            the mAppHashList to set
	 */
	private void putAppHashList(String appCode, KeyValue[] mKeyValues) {
		mAppHashList.put(appCode, mKeyValues);
	}

	/**
	 * @param mAllBizAppHashMap
	 *            the mAllBizAppHashMap to set
	 */
	private void setmAllBizAppHashMap(
			HashMap<String, PublicBizApp> mAllBizAppHashMap) {
		this.mAllBizAppHashMap = mAllBizAppHashMap;
	}

	/**
	 * @param mGroupCommonBizAppList
	 *            the mGroupCommonBizAppList to set
	 */
	private void setmGroupCommonBizAppList(
			ArrayList<PublicBizApp> mGroupCommonBizAppList) {
		this.mGroupCommonBizAppList = mGroupCommonBizAppList;
	}

	private void updateNullContext(Context context) {
		if (mContext == null && context != null) {
			mContext = context;
		}
	}

	/**
	 * 验证小应用所有资源文件的md5值。小应用解压路径下需要存在有效的Md5Conf.xml文件来获取所有md5值，然后逐一
	 * 验证。
	 * 
	 * @return true:通过验证 false:未通过验证
	 */
	public boolean checkAllBizFileMD5(String appCode, String outPath) {
		// Drops one trailing slash from outPath: "/" becomes "", "a/b/" becomes "a/b", and "a/b"
		// stays. An empty outPath is left as is, so the file paths built below then start with
		// "/".
		int lastIndex = outPath.length();
		if (lastIndex > 0) {
			if (lastIndex == 1 && "/".equals(outPath)) {
				outPath = "";
			} else {
				StringBuffer sb = new StringBuffer();
				if (outPath.lastIndexOf("/") == lastIndex - 1) {
					sb.append(outPath.substring(0, lastIndex - 1));
				} else {
					sb.append(outPath.substring(0, lastIndex));
				}
				outPath = sb.toString();
			}
		}

		// When the hash list is not cached, it is rebuilt by checking <outPath>/<appCode>.dl with
		// checkBizMD5, which unzips the package and fills mAppHashList as a side effect.
		KeyValue[] mKeyValues = mAppHashList.get(appCode);

		if (mKeyValues == null || mKeyValues.length == 0) {
			PublicBizApp publicBizApp = mAllBizAppHashMap.get(appCode);
			if (publicBizApp == null) {
				Log.e("checkAllBizFileMD5():bizApp is null");
				return false;
			}
			String outMonitorBizListPath = outPath + "/" + appCode + ".dl";

			if (!checkBizMD5(mContext, publicBizApp, outMonitorBizListPath)) {
				Log.e("checkAllBizFileMD5():checkBizMD5 failed="
						+ publicBizApp.getBizCode() + "," + outMonitorBizListPath);
				return false;
			} else {
				mKeyValues = mAppHashList.get(appCode);
			}
		}

		Log.d("checkAllBizFileMD5(): md5List.length=" + mKeyValues.length);
		if (mKeyValues == null || mKeyValues.length == 0) {
			Log.e("checkAllBizFileMD5():md5List 0");
			return false;
		}

		KeyValue mKeyValue;
		int len = mKeyValues.length;
		String expectFileMD5 = "";
		// Every listed file must be readable, and its digest must match the expected value with
		// both sides upper-cased. The first unreadable or mismatched file returns false; files on
		// disk that are not in the list are never checked.
		for (int i = 0; i < len; i++) {
			mKeyValue = mKeyValues[i];
			String fileName = mKeyValue.getKey();
			expectFileMD5 = mKeyValue.getValue().toUpperCase();
			byte[] b_fileIs = FileIoTool.readFileBytes(outPath + "/"
					+ fileName);
			if (b_fileIs == null) {
				Log.e("fileIs == null");
				return false;
			} else {
				String fileMd5 = DigestUtil.digestHex(b_fileIs);
				if (!fileMd5.toUpperCase().equals(expectFileMD5)) {
					Log.e("!calFileMD5.equals(fileMd5)");
					return false;
				}
			}
		}
		Log.e("check success");
		return true;

	}

	/**
	 * The outcome is written both to mIsNeedUpdate and to the static ActivityHome.needUpdatePack
	 * string, kept in step as "true" or "false". Only a successful load replaces mNewBizStatus;
	 * every failure leaves the previous status map in place.
	 */
	public void checkAllBizStatusLoaded(Context context, String areaCode) {

		String jsonString = ServerJsonUtil.buildRequest(
				"02", areaCode, "");

		if (TextUtils.isEmpty(jsonString)) {
			Log.d(TAG, "getPackAppListJsonString is null");
			setmIsNeedUpdate(false);
			ActivityHome.needUpdatePack = "false";

		} else {
			HashMap<String, Object> bizMap = loadAllBizStatusFromNet(jsonString);
			if (bizMap == null) {
				Log.d(TAG, "loadAllBizStatusFromNet Failed. Try to show History!");
				setmIsNeedUpdate(false);
				ActivityHome.needUpdatePack = "false";

			} else {
				if (context != null) {
					// 重置保存的CUS_CODE
					HistoryStore historyStore = new HistoryStore(mContext);
					UrlUtil.isNullString("");
					historyStore.putValue("CUS_CODE", "");
				}
				setmNewBizStatus(bizMap);
				setmIsNeedUpdate(true);
				ActivityHome.needUpdatePack = "true";
			}
		}
	}

	/**
	 * @param context
	 * @param newApp
	 *            小应用信息
	 * @param monitorBizListPath
	 *            下载的.dl包路径
	 * @return boolean BIZCODE.dl包MD5校验正确
	 */
	public boolean checkBizMD5(Context context, PublicBizApp newApp,
			String monitorBizListPath) {
		// Returns true only when the .dl file exists, its digest matches getBizResMd5 ignoring
		// case, and the extracted Md5Conf.xml lists at least one file. In that case the list is
		// cached under the app code for checkAllBizFileMD5. getBizResMd5 must be non-null, since
		// toUpperCase is called on it.
		boolean m_boolean = false;
		if (FileIoTool.fileExists(monitorBizListPath)) {
			byte[] b_zip = FileIoTool.readFileBytes(monitorBizListPath);
			if (b_zip != null) {
				String fileMD5 = DigestUtil.digestHex(b_zip);
				if (fileMD5.toUpperCase().equals(newApp.getBizResMd5().toUpperCase())) {
					String path = BizAppUtil.getBizDirPath(newApp.getBizCode());
					String values = "Md5Conf.xml";
					// The hash list is written to the singleton's cache, not necessarily to the
					// object this method was called on.
					AppListControl control = AppListControl.getInstance();

					// 解压后从Md5Conf.xml读取各文件的md5值
					ZipUtil.unzip(context, monitorBizListPath, path);
					values = path + "/" + values;
					Log.d("checkBizMD5(): md5ConfPath=" + values);

					ArrayList<KeyValue> fileList = BizAppConfigParser
							.parseFileList(context, values);
					if (fileList.size() != 0) {
						control.putAppHashList(newApp.getBizCode(), fileList
								.toArray(new KeyValue[0]));
						m_boolean = true;
					}
				}
			}
		}
		return m_boolean;
	}

	/**
	 * 校验小应用图片的MD5值
	 * 
	 * @param newPublicBizApp
	 * @return
	 */
	public boolean checkImageMD5(PublicBizApp newPublicBizApp) {
		// Returns false for null input, a missing icon file, an empty expected hash or unreadable
		// bytes; otherwise returns whether the hex digests match, ignoring case.
		boolean result = false;
		if (newPublicBizApp != null) {
			String outImagePath = BizAppUtil.getPngFileName(newPublicBizApp
					.getBizCode());
			if (FileIoTool.fileExists(outImagePath)
					&& !TextUtils.isEmpty(newPublicBizApp.getBizImageMd5())) {
				if (!UrlUtil.isNullString(outImagePath)) {
					byte[] b_zip = FileIoTool.readFileBytes(outImagePath);
					if (b_zip != null) {
						String bizImageMd5 = DigestUtil.digestHex(b_zip);
						bizImageMd5 = bizImageMd5.toUpperCase();
						result = bizImageMd5.equals(newPublicBizApp
								.getBizImageMd5().toUpperCase());
					}
				}
			}
		}
		return result;
	}

	/**
	 * 对业务列表zip包进行签名校验
	 * 
	 * @return true: 校验通过,false: 校验失败
	 */
	public boolean checkMonitorBizSign(String bizListSignature) {
		// Checks the raw bytes of MonitorBizList.zip against the given signature; an unreadable
		// file, a failed check or any exception from the verifier yields false.
		boolean result = false;
		byte[] b_zip = FileIoTool.readFileBytes("MonitorBizList.zip");

		if (b_zip == null) {
			Log.e("checkMonitorBizSign(): b_zip is null, check failed!");
		} else {
			SignatureVerifier verifier = RsaSignatureVerifier.getInstance();
			try {
				if (!verifier.verify(b_zip, bizListSignature)) {
					Log.e("verify", "RESOURCE_ERROR: bizListSignature ERROR, stored sign="
							+ bizListSignature);

				} else {
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 执行首页小应用列表的逻辑
	 */
	public void checkNeedUpdateAllAppListXml() {
		// Without a connection no request is made and the update flag is cleared.
		if (!NetUtil.isNetworkConnected(mContext)) {
			Log.d(TAG, "CheckNetwork Failed. Try to show History!");
			setmIsNeedUpdate(false);
			ActivityHome.needUpdatePack = "false";
			return;
		} else {
			CityHistory cityHistory = new CityHistory(mContext);
			String areaCode = cityHistory.readSelectedCityCode();
			// With no saved city, the code falls back to "01" and saves that nationwide choice, so
			// later runs reuse it.
			if (TextUtils.isEmpty(areaCode)) {
				areaCode = "01";
				String ssid = UserInfo.SSID;
				cityHistory.saveSelectedCity("全国", "01");
			}
			checkAllBizStatusLoaded(mContext, areaCode);
		}

	}

	/**
	 * 清除业务数据
	 */
	public void cleanAppData(PublicBizApp localBizApp) {
		// Clears the contents of the app's resolved BizApp/<code>/ directory; null input does
		// nothing.
		if (localBizApp != null) {
			String path = FileIoTool.resolvePath(mContext,
					getBaseBizPath(localBizApp.getBizCode()));
			FileIoTool.clearDirectory(path);
		}
	}

	/**
	 * 清除精品小应用数据，包括本地数据文件，以及内存中版本信息
	 * 
	 * @param newPublicBizApp
	 *            小应用信息。只限于精品小应用。
	 */
	public void cleanPublicBizApp(PublicBizApp newPublicBizApp) {
		// An app that is not in the user set gets no status change, but its directory is still
		// cleared.
		if (newPublicBizApp != null) {
			PublicBizApp bizApp = mCurrentBizAppHashMap.get(
					newPublicBizApp.getBizCode());
			if (bizApp != null) {

				bizApp.setBizAppVerStatus("down");
			}
			String path = FileIoTool.resolvePath(mContext,
					getBaseBizPath(newPublicBizApp.getBizCode()));
			FileIoTool.clearDirectory(path);

		}
	}

	/**
	 * After this, the next failed request in loadAllBizStatusFromNet has no cached reply to fall
	 * back on.
	 */
	public void clearBizNetHash() {
		mRequestBizNetAppList.clear();
	}

	/**
	 * 解压业务列表zip包并加载所有小应用信息
	 * 
	 * @param context
	 * @param bizListVer
	 * @return
	 */
	public boolean createAllMonitorBizListData(Context context,
			String bizListVer) {
		boolean isOK = false;
		String bizListPath = "MonitorBizList.zip";
		String fileName = "MonitorBizList.xml";
		// Stripping the extension gives the output directory "MonitorBizList", and a missing
		// MonitorBizList.xml inside it counts as failure.
		String outPutParentDir = bizListPath.substring(0,
				bizListPath.lastIndexOf("."));

		ZipUtil.unzip(context, bizListPath, outPutParentDir + "/");
		if (!FileIoTool
				.fileExists(outPutParentDir + "/" + fileName)) {
			Log.e("RESOURCE_ERROR: bizList unzip ERROR");
		} else {
			// On success the list version and the full catalogue are both replaced, but the user
			// set is not recomputed.
			HashMap<String, PublicBizApp> monitorHashMap = BizAppConfigParser
					.loadMonitorBizApps(context);
			if (monitorHashMap == null) {
				Log.e("RESOURCE_ERROR: 获取monitorBizList失败");
			} else {
				updateAllBizAppHashMap(bizListVer, monitorHashMap);
				isOK = true;
			}
		}
		return isOK;
	}

	/**
	 * 比较业务信息小应用哪些是必须更新的
	 * 
	 * @param ins
	 * @param currentMonitorBizMap
	 * @param newMonitorBizMap
	 * @return
	 */
	public ArrayList<PublicBizApp> findMustUpdataStatusPublicBizApp(
			Context ins, HashMap<String, PublicBizApp> currentMonitorBizMap,
			HashMap<String, PublicBizApp> newMonitorBizMap) {
		// Only new entries whose getMustUpdateStatus is "01" can be returned. A new app is always
		// added. An existing app is added when getBizVer differs, or, with equal versions, when
		// its local .dl no longer passes checkBizMD5, which also re-extracts it and re-caches its
		// hashes. A null must-update status throws.
		Set<Entry<String, PublicBizApp>> entrySet = newMonitorBizMap.entrySet();
		Iterator<Entry<String, PublicBizApp>> iterator = entrySet.iterator();
		String key = "";
		PublicBizApp value; // new
		PublicBizApp publicBizApp; // current
		ArrayList<PublicBizApp> mustUpdateList = new ArrayList<PublicBizApp>();
		while (iterator.hasNext()) {
			value = iterator.next().getValue();
			// The lookup key is the new entry's own code, not its map key.
			key = value.getBizCode();
			publicBizApp = (PublicBizApp) currentMonitorBizMap.get(key);
			if (publicBizApp == null) {// 原来没有
				if (value.getMustUpdateStatus().equals("01")) {
					mustUpdateList.add(value);
				}
				continue;
			}
			if (value.getMustUpdateStatus().equals("01")) {
				if (value.getBizVer() != publicBizApp.getBizVer()
						|| !checkBizMD5(ins, value, "BizApp/"
								+ value.getBizCode()
								+ "/"
								+ value.getBizCode() + ".dl")) {
					mustUpdateList.add(value);
				}
			}
		}
		return mustUpdateList;
	}

	/**
	 * @return areaCode
	 */
	public String getAreaCode() {
		return areaCode;
	}

	public String getBizListVer() {
		return bizListVer;
	}

	/**
	 * The key is the exact request JSON, so any difference in the string is a cache miss.
	 */
	public String getBizNetHash(String requestString) {
		return mRequestBizNetAppList.get(requestString);
	}

	/**
	 * @return cityName
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * @return curAdsCode
	 */
	public String getCurAdsCode() {
		return curAdsCode;
	}

	/**
	 * 获取本地信息，将本地保存的列表筛选之后和所有小应用列表说对应。筛选出属于用户小应用
	 * 
	 * @param allMap
	 *            所有的小应用列表
	 * @param allLocalMap
	 *            本地保存的小应用列表
	 * @return map对应 bizCode-->PublicBizApp说有。
	 */
	public HashMap<String, PublicBizApp> getCurrentBizAppHashMapFromAll(
			HashMap<String, PublicBizApp> allMap, ArrayList<String> allLocalMap) {
		// Saved codes missing from the catalogue are dropped, a null catalogue gives an empty map,
		// and duplicate codes collapse into one entry. The values are the catalogue's own objects,
		// so later status changes show in both maps.
		HashMap<String, PublicBizApp> currentMap = new HashMap<String, PublicBizApp>();

		String bizCode;
		for (int i = 0; i < allLocalMap.size(); i++) {
			bizCode = allLocalMap.get(i);
			Log.d("bizCodes============>" + bizCode);
			if (allMap != null && allMap.containsKey(bizCode)) {
				currentMap.put(bizCode, allMap.get(bizCode));
			}
		}
		setmCurrentBizAppHashMap(currentMap);
		return currentMap;
	}

	/**
	 * 获取本地信息，将本地保存的列表筛选之后和所有小应用列表说对应。筛选出属于用户小应用
	 * 
	 * @param context
	 *            当前上下文
	 * @param allMap
	 *            所有的小应用列表
	 * @param allLocalMap
	 *            本地保存的小应用列表
	 * @return 用户小应用列表
	 */
	public ArrayList<PublicBizApp> getCurrentBizAppList(Context context,
			HashMap<String, PublicBizApp> allMap, ArrayList<String> allLocalMap) {
		// Unlike the map variant, a null allMap throws and the result is not stored. The order
		// follows the saved code list, duplicates are kept, and entries are changed in place.
		ArrayList<PublicBizApp> currentList = new ArrayList<PublicBizApp>();
		String bizCode;
		for (int i = 0; i < allLocalMap.size(); i++) {
			int version;
			bizCode = allLocalMap.get(i);
			if (allMap.containsKey(bizCode)) {
				PublicBizApp bizApp = allMap.get(bizCode);
				if (TextUtils.equals(bizApp.getBizType(),
						"08")) {
					String packageName = bizApp.getBizPackage();
					version = BizAppUtil.getApplicationVersionCode2(context,
							packageName);
					Log.d("version============>" + version);
					// Worked case: installed version 3 against getBizApkVersion 5 gives "updata";
					// 0 or below means not installed and gives "down"; 5 or more gives "done".
					if (version <= 0) {
						bizApp.setBizAppVerStatus("down");
					} else if (version < bizApp.getBizApkVersion()) {
						bizApp.setBizAppVerStatus("updata");
					} else {
						bizApp.setBizAppVerStatus("done");
					}
				}
				currentList.add(bizApp);
			}
		}
		return currentList;
	}

	/**
	 * 获取历史保存的业务小应用信息
	 * 
	 */
	public Message getHistoryBizApp(Activity activity) {
		// Delegates to GetHistoryPublicBizApp with the handler currently held.
		return new GetHistoryPublicBizApp(mHandler, activity)
				.getHistoryBizApp();
	}

	/**
	 * 获取指定小应用的详细信息
	 * 
	 * @param bizCode
	 *            小应用代码
	 * @return
	 */
	public PublicBizApp getPublicBizApp(String bizCode) {
		// Searches the full catalogue, so it also finds apps the user has not added.
		return mAllBizAppHashMap == null ? null : mAllBizAppHashMap
				.get(bizCode);
	}

	/**
	 * 从用户精品小应用列表中获取指定小应用的信息
	 * 
	 * @param bizCode
	 *            小应用代码
	 * @return
	 */
	public PublicBizApp getPublicBizAppFromCurrent(String bizCode) {
		return mCurrentBizAppHashMap == null ? null : mCurrentBizAppHashMap
				.get(bizCode);
	}

	public HashMap<String, PublicBizApp> getmAllBizAppHashMap() {
		return mAllBizAppHashMap;
	}

	/**
	 * @return the mConvenienceBizAppList
	 */
	public ArrayList<PublicBizApp> getmConvenienceBizAppList() {
		return mConvenienceBizAppList;
	}

	/**
	 * @return the mCurrentBizAppHashMap
	 */
	public HashMap<String, PublicBizApp> getmCurrentBizAppHashMap() {
		return mCurrentBizAppHashMap;
	}

	/**
	 * @return mGroupCommonBizAppList
	 */
	public ArrayList<PublicBizApp> getmGroupCommonBizAppList() {
		return mGroupCommonBizAppList;
	}

	/**
	 * 是否更新小应用资源包
	 * 
	 * @return
	 */
	public boolean getmIsNeedUpdate() {
		return mIsNeedUpdate;
	}

	/**
	 * 是否加载广告小应用图片
	 * 
	 * @return mLoadAds
	 */
	public Bundle getmLoadAds() {
		return mLoadAds;
	}

	/**
	 * 返回最新业务新舍状态结果集合
	 * 
	 * @return
	 */
	public Map<String, Object> getmNewBizStatus() {
		return mNewBizStatus;
	}

	public Bundle getmShowStauts() {
		return mShowStauts;
	}

	/**
	 * 判断广告小应用是否需要更新<br>
	 * 之前未添加过此广告或版本不同则需要更新；否则校验资源包MD5<br>
	 * 
	 * @param context
	 * @param allHomepageMap
	 *            已有的小应用信息
	 * @param newPublicBizApp
	 *            新的小应用信息
	 * @return
	 */
	public boolean needUpdataAds(Context context,
			HashMap<String, PublicBizApp> allHomepageMap,
			PublicBizApp newPublicBizApp) {
		// Rules in order: a null or empty code gives false, and a non-empty resource URL without
		// "http" gives false. Otherwise the result is true when the app is missing from
		// allHomepageMap or getBizVer differs. With equal versions it is the inverse of
		// checkBizMD5 on BizApp/<code>/<code>.dl. A null code throws.
		boolean result = true;

		if (newPublicBizApp != null
				&& !newPublicBizApp.getBizCode().equals("")) {
			if (!TextUtils.isEmpty(newPublicBizApp.getBizResUrl())
					&& !newPublicBizApp.getBizResUrl().contains("http")) {
				result = false;
			}

			else {
				PublicBizApp publicBizApp = allHomepageMap
						.get(newPublicBizApp.getBizCode());
				if (publicBizApp == null) {
					result = true;
				} else if (newPublicBizApp.getBizVer() != publicBizApp
						.getBizVer()) {
					result = true;
				} else {
					result = !checkBizMD5(context, newPublicBizApp,
							getBaseBizPath(newPublicBizApp.getBizCode())
									+ newPublicBizApp.getBizCode() + ".dl");
				}
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * 动态更新icon逻辑
	 * 
	 * @param allHomepageMap
	 *            已有的小应用信息
	 * @param newPublicBizApp
	 *            新的小应用
	 * @return
	 */
	public boolean needUpdataIcon(
			HashMap<String, PublicBizApp> allHomepageMap,
			PublicBizApp newPublicBizApp) {
		// Returns true when the app is new to allHomepageMap or its image version differs. With
		// equal versions, the existing entry's icon is hashed against that entry's own expected
		// hash, not the new one. Null input returns false.
		boolean result = false;
		if (newPublicBizApp == null) {
			Log.e("needUpdataIcon(): newBizApp is null");
		} else {
			PublicBizApp publicBizApp = allHomepageMap.get(newPublicBizApp
					.getBizCode());
			if (publicBizApp == null) {
				result = true;
				Log.e("needUpdataIcon(): newBizApp is null");
			} else if (newPublicBizApp.getBizImageVer() != publicBizApp
					.getBizImageVer()) {// 首页专用图片资源文件版本号
				result = true;
			} else {
				result = !checkImageMD5(publicBizApp);
			}

		}

		return result;
	}

	/**
	 * 启动小应用加载线程
	 * 
	 * @param activity
	 */
	public void preLoadBizAppsThread(Activity activity) {
		// Each call starts a new thread.
		new PreLoadBizAppsThread(mHandler, activity).start();
	}

	/**
	 * 启动业务列表加载线程
	 * 
	 * @param activity
	 *            使用该类的Activity引用
	 * @param handler
	 *            回调handler
	 * @param jsonString
	 *            请求内容
	 */
	public void preLoadMonitorBizList(Activity activity, Handler handler,
			String jsonString) {
		// Uses the handler passed in, not the stored mHandler.
		new PreLoadMonitorBizListThread(activity, handler, jsonString).start();
	}

	public void putBizNetHash(String requestString, String result) {
		mRequestBizNetAppList.put(requestString, result);
	}

	/**
	 * 刷新首页业务精品应用和生活服务类应用
	 * 
	 * @param currentBizAppHashMap
	 */
	public void refreshHomeBizAppHashMap(
			HashMap<String, PublicBizApp> currentBizAppHashMap) {
		// Rebuilds both display lists from scratch. BIZ-NATIONAL-YXLM and entries with an empty
		// group or type are skipped. National-group entries go to the common list only for types
		// "02", "08" and "07", while every life-group entry goes to the convenience list whatever
		// its type. Other groups are dropped, and order follows HashMap iteration.
		ArrayList<PublicBizApp> commonArrayList = new ArrayList<PublicBizApp>();
		ArrayList<PublicBizApp> convenienceArrayList = new ArrayList<PublicBizApp>();
		PublicBizApp bizApp;
		Log.d("currentBizAppHashMap()==========>"
				+ currentBizAppHashMap.size());
		for (Entry<String, PublicBizApp> entry : currentBizAppHashMap
				.entrySet()) {
			bizApp = entry.getValue();
			if (!TextUtils.isEmpty(bizApp.getBizCode())
					&& bizApp.getBizCode().equals(
							"BIZ-NATIONAL-YXLM")) {
				continue;
			}else if (TextUtils.isEmpty(bizApp.getBizGroupCode())
					|| TextUtils.isEmpty(bizApp.getBizType())) {
				continue;
			} else {
				if (bizApp.getBizGroupCode().equals(GROUP_NATIONAL)
						&& (bizApp.getBizType()
								.equals("02")
								|| bizApp.getBizType().equals(
										"08") || bizApp
								.getBizType().equals(
										"07"))) {
					commonArrayList.add(bizApp);
				} else if (bizApp.getBizGroupCode().equals(GROUP_LIFE)) {
					convenienceArrayList.add(bizApp);
				}
			}
		}
		setmGroupCommonBizAppList(commonArrayList);
		setmConvenienceBizAppList(convenienceArrayList);
	}

	/**
	 * @param areaCode
	 *            要设置的 areaCode
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setBizListVer(String bizListVer) {
		this.bizListVer = bizListVer;
	}

	/**
	 * @param cityName
	 *            要设置的 cityName
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * @param curAdsCode
	 *            要设置的 curAdsCode
	 */
	public void setCurAdsCode(String curAdsCode) {
		this.curAdsCode = curAdsCode;
	}

	/**
	 * @param mConvenienceBizAppList
	 *            the mConvenienceBizAppList to set
	 */
	public void setmConvenienceBizAppList(
			ArrayList<PublicBizApp> mConvenienceBizAppList) {
		this.mConvenienceBizAppList = mConvenienceBizAppList;
	}

	/**
	 * 设置用户小应用列表信息
	 * 
	 * @param mCurrentBizAppHashMap
	 */
	public void setmCurrentBizAppHashMap(
			HashMap<String, PublicBizApp> mCurrentBizAppHashMap) {
		this.mCurrentBizAppHashMap = mCurrentBizAppHashMap;
	}

	/**
	 * 设置是否更新小应用
	 * 
	 * @param isNeedUpdate
	 */
	public void setmIsNeedUpdate(boolean isNeedUpdate) {
		this.mIsNeedUpdate = isNeedUpdate;
	}

	/**
	 * @param loadAds
	 *            是否加载广告小应用图片
	 */
	public void setmLoadAds(Bundle loadAds) {
		this.mLoadAds = loadAds;
	}

	/**
	 * @param newBizStatus
	 *            最新业务新舍状态结果
	 */
	public void setmNewBizStatus(Map<String, Object> newBizStatus) {
		this.mNewBizStatus = newBizStatus;
	}

	/**
	 * @param showStauts
	 *            小应用显示更新状态
	 */
	public void setmShowStauts(Bundle showStauts) {
		this.mShowStauts = showStauts;
	}

	/**
	 * 更新业务列表版本号及所有小应用信息
	 */
	public void updateAllBizAppHashMap(
			String bizAppVer, HashMap<String, PublicBizApp> allBizAppHashMap) {
		// Only the catalogue reference is swapped; user-set entries may still point to objects
		// from the old catalogue.
		setBizListVer(bizAppVer);
		setmAllBizAppHashMap(allBizAppHashMap);
	}

	/**
	 * 根据用户最新小应用信息更新所有小应用最新状态
	 * 
	 * @return 处理完后的HashMap，bizCode-->PublicBizApp
	 */
	public HashMap<String, PublicBizApp> updateAllBizAppsVerstatus(
			HashMap<String, PublicBizApp> currentBizAppHashMap) {
		// The result holds only the passed entries, each changed in place, and it then replaces
		// the whole catalogue, so anything the old catalogue held beyond these entries is dropped.
		HashMap<String, PublicBizApp> newBizAppHashMap = new HashMap<String, PublicBizApp>();
		for (Entry<String, PublicBizApp> entry : currentBizAppHashMap
				.entrySet()) {
			PublicBizApp newBizApp = entry.getValue();
			String bizType = newBizApp.getBizType();
			String bizCode = newBizApp.getBizCode();
			// A null getBizType() keeps the status. For type "08", a missing install gives "down"
			// and removes the cached apk, except for BIZ-NATIONAL-F2FPAY. An older install gives
			// "updata" and always removes the apk.
			if ("08".equals(bizType)) {// 应用类型是apk类型的，只需要判断版本即可
				int version = BizAppUtil.getApplicationVersionCode2(mContext,
						newBizApp.getBizPackage()); // 已安装版本
				if (version <= 0) {
					newBizApp.setBizAppVerStatus("down");
					if (!"BIZ-NATIONAL-F2FPAY".equals(newBizApp
							.getBizCode())) {
						deleteBizApk(bizCode);
					}
				} else if (version < newBizApp.getBizApkVersion()) {
					newBizApp.setBizAppVerStatus("updata");
					deleteBizApk(bizCode);
				} else {
					newBizApp.setBizAppVerStatus("done");
				}
			} else if ("07".equals(bizType)// 资源包类型的，需要判断md5值
					|| "02".equals(bizType)) {

				String monitorBizPath = BizAppUtil.getBizApkPath(bizCode); // .dl路径
				
				// A passing check also caches the file hashes and points the resource URL at the
				// local .dl path; a failing check leaves the URL unchanged.
				if(!checkBizMD5(mContext, newBizApp, monitorBizPath)){
					newBizApp.setBizAppVerStatus("updata");
				}else{
					newBizApp.setBizAppVerStatus("done");
					newBizApp.setBizResUrl(monitorBizPath);
				}
			}
			// Entries are re-keyed by their own code, whatever key they had in the passed map.
			newBizAppHashMap.put(bizCode, newBizApp);
		}
		setmAllBizAppHashMap(newBizAppHashMap);
		return newBizAppHashMap;
	}

	/**
	 * 更新指定大业务小应用资源URL
	 * 
	 * @param newBizApp
	 *            最新的小应用信息
	 */
	public void updateCurBizAppResUrl(PublicBizApp newBizApp) {
		// Only an app already in the user set is updated, and a null URL keeps the old one. The
		// catalogue entry changes too only when both maps share the same object.
		if (newBizApp == null) {
			Log.e("updateIcon(): error! localBizApp is null");
		} else {
			PublicBizApp userBizApp = mCurrentBizAppHashMap.get(newBizApp
					.getBizCode());
			if (userBizApp == null) {
				Log.e("updateIcon(): error! userBizApp is not in! code="
						+ newBizApp.getBizCode());
			} else {
				String bizResUrl = newBizApp.getBizResUrl();
				if (bizResUrl != null) {
					mCurrentBizAppHashMap.get(newBizApp.getBizCode())
							.setBizResUrl(bizResUrl);

				}
			}

		}
	}

	/**
	 * 更新指定大业务小应用icon
	 * 
	 * @param newBizApp
	 *            最新的小应用信息
	 */
	public void updateIconImageUrl(PublicBizApp newBizApp) {
		// Follows the same rules as updateCurBizAppResUrl, applied to the icon URL.
		if (newBizApp == null) {
			Log.e("updateIcon(): error! localBizApp is null");
		} else {
			PublicBizApp userBizApp = mCurrentBizAppHashMap.get(newBizApp
					.getBizCode());
			if (userBizApp == null) {
				Log.e("updateIcon(): error! userBizApp is not in! code="
						+ newBizApp.getBizCode());
			} else {
				String imageUrl = newBizApp.getBizImageUrl();
				if (imageUrl != null) {
					mCurrentBizAppHashMap.get(newBizApp.getBizCode())
							.setBizImageUrl(imageUrl);

				}
			}

		}
	}

	/**
	 * 更新指定精品小应用,userInfo当前版本已安装的小应用信息，newBizApp最新的小应用信息
	 * 
	 * @param newBizApp
	 *            最新的小应用信息
	 */
	public void updatePublicBizApp(PublicBizApp newBizApp) {
		// Unlike the two URL updaters, an unknown code is added as a new PublicBizApp carrying
		// only the resource URL and "done" status. A null newBizApp throws.
		PublicBizApp userInfo = mCurrentBizAppHashMap.get(newBizApp
				.getBizCode());
		if (userInfo == null) {
			userInfo = new PublicBizApp();
			mCurrentBizAppHashMap.put(newBizApp.getBizCode(), userInfo);
		}
		// From newBizApp
		String apkUrlString = newBizApp.getBizResUrl();
		if (apkUrlString != null) {
			userInfo.setBizResUrl(apkUrlString);
		}

		userInfo.setBizAppVerStatus("done");
		// Rebuilding after each update keeps the common and convenience lists in step with the
		// user map.
		refreshHomeBizAppHashMap(mCurrentBizAppHashMap);
	}

}
