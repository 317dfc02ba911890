/*
 * Runs one resource-pack refresh on its own thread. It loads the pack list for the resource key;
 * when the manager reports an update with server data, it downloads and verifies the city's
 * business list, and otherwise it falls back to the codes and city stored locally. It then filters
 * the city's apps, refreshes their icons, saves the selected city, lays out the apps, downloads
 * changed app packs, and finally loads ads from disk or network. Each parallel stage hands its
 * tasks a shared CountDownLatch and waits on it, and outcomes are reported through the callback's
 * notify methods.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welbera.bizarea.AdsParser;
import cn.welbera.bizarea.AppConfig;
import cn.welbera.bizarea.BizArea;
import cn.welbera.bizarea.BizAreaUtil;
import cn.welbera.location.CityManager;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.HttpTool;
import cn.welbera.util.NetUtil;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.cons.UserInfo;

import de.akquinet.android.androlog.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourcePackUpdater extends Thread {
	public static final String TAG = ResourcePackUpdater.class.getSimpleName();
	public static String ACTIVITY_SERVICE = "activity";
	/**
	 * Static flags shared across updater instances: updateSucceeded is set when pack downloads
	 * finish or time out, and forceUpdate is consumed and reset by the next run.
	 */
	public static boolean updateSucceeded = false;
	public static boolean forceUpdate = false;
	private String resourceKey;
	private BizArea currentCity;
	private ArrayList<String> bizCodes;
	private HashMap<String, BizApp> bizInfos;
	Context context;
	private String cityCode;
	private String areaCode;
	private boolean isInitialLoad = false;
	int updateMode = 0;
	ResourceManager resourceManager;
	HistoryCodeStore bizListStore;
	BizResManagerService.ICallback callback;
	private CityManager historyStore;

	public ResourcePackUpdater(Context context, String cityCode, String resourceKey,
			int updateMode, BizResManagerService.ICallback callback, boolean bool) {
		this.context = context;
		this.cityCode = cityCode;
		this.resourceKey = resourceKey;
		this.bizListStore = new HistoryCodeStore(this.context);
		this.historyStore = new CityManager(this.context);
		this.resourceManager = ResourceManager.getInstance();
		this.updateMode = updateMode;
		this.callback = callback;
		this.isInitialLoad = bool;
	}

	/**
	 * 下载功能列表
	 */
	private HashMap<String, BizApp> downloadBizList(String url, String sign, String bizListVer) {
		HashMap<String, BizApp> result = null;
		InputStream inputStream = HttpTool.openConnectionStream(url);
		// The list archive is written to disk before its signature is checked; on a bad signature
		// null is returned and the version and signature are not saved.
		if (FileIoTool.writeStreamToFile("MonitorBizList.zip", inputStream)) {
			// 检查签名
			if (!resourceManager.checkMonitorSign(sign)) {
				Log.e("check  bizListSignature ERROR! sign=" + sign);
				return null;
			}
			bizListStore.saveMonitorInfo(bizListVer, sign);// 保存签名、版本
			boolean bool = resourceManager.loadMonitorBizList(context, bizListVer);// 生成Hash集合、解析文件
			if (!bool) {
				Log.e("Error: createMonitorBizSignHash failed!");
			} else {
				result = resourceManager.getLocalBizMap();// 解析后的功能列表Hash
			}
		} else {
			Log.e(TAG, "RESOURCE_ERROR: 保存全业务列表失败,url=" + url);
		}
		return result;
	}

	/**
	 * 从本地存储加载当前城市信息及功能列表
	 */
	private void loadLocalBizState() {
		// Empty, "00" and "01" all end up as "01"; e.g. a stored "00" is logged and replaced.
		areaCode = historyStore.getSelectedCityCode();
		if (TextUtils.isEmpty(areaCode) || areaCode.equals("00")
				|| areaCode.equals("01")) {
			Log.e("loadAllBizStatusFromNet(): error 2," + areaCode);
			areaCode = "01";
		}
		currentCity = BizAreaUtil.findBizArea(context, areaCode);
		bizInfos = resourceManager.getLocalBizMap();// 本地公共资源包功能列表
		bizCodes = bizListStore.getBizCodes();// 从本地存储中读取城市特有的功能编码列表
	}

	/**
	 * 下载城市特有的广告
	 */
	private void downloadCityAds(ArrayList<String> bizCodes, HashMap<String, BizApp> bizInfos,
			HashMap<String, BizApp> userBizs) {
		final Bundle args = new Bundle();
		if (bizCodes != null && bizCodes.size() > 0) {
			int bizCount = bizCodes.size();
			// One count per code, matching the single countDown each AdDownloadTask performs on
			// every path; e.g. 3 codes give a latch of 3 and a pool of 2 threads, while 1 or 2
			// codes run on one thread.
			CountDownLatch doneLatch = new CountDownLatch(bizCount);
			ExecutorService exec = Executors.newFixedThreadPool(bizCount <= 2 ? 1 : 2);
			for (int i = 0; i < bizCount; i++) {
				String bizCode = bizCodes.get(i);
				exec.execute(new AdDownloadTask(this, bizCode, bizInfos, userBizs, args, doneLatch));
			}
			exec.shutdown();

			try {
				// 等待 doneLatch 到0，即直到所有线程执行完毕
				doneLatch.await();
			} catch (InterruptedException ex) {
			}
		}
		// Called even when there are no codes, so the callback then receives an empty bundle.
		callback.notifyAdBundle(args);
	}

	/**
	 * 更新应用的图标
	 */
	private void updateBizIcons(HashMap<String, BizApp> bizInfos,
			HashMap<String, BizApp> userBizs,
			ArrayList<BizApp> specialBizApps) {
		String strTaskName;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);

		ExecutorService exec;
		// Five icon threads when the system reports low memory, ten otherwise.
		if (mi.lowMemory) {
			exec = Executors.newFixedThreadPool(5);
		} else {
			exec = Executors.newFixedThreadPool(10);
		}
		int userBizCount = specialBizApps.size();
		final CountDownLatch doneLatch = new CountDownLatch(userBizCount);
		BizApp localBiz;
		// Each app is looked up by code in the second argument, so that map must hold every code
		// in specialBizApps; run passes cityBizs in this position.
		for (BizApp bizApp : specialBizApps) {
			localBiz = userBizs.get(bizApp.getBizCode());
			strTaskName = "UpdateIconBiz" + localBiz.getBizCode();
			exec.execute(new IconDownloadTask(this, bizInfos, localBiz, doneLatch, strTaskName));
		}
		exec.shutdown();

		try {
			// 等待 doneLatch 到0，即直到所有线程执行完毕
			doneLatch.await();
		} catch (InterruptedException ex) {
		}
	}

	/**
	 * 下载需要更新的应用
	 */
	private boolean downloadUpdatedBiz(HashMap<String, BizApp> bizInfos,
			HashMap<String, BizApp> userBizs, boolean bManual) {
		String strTaskName;// 线程名
		// 查找出需要更新的应用
		ArrayList<BizApp> unCachedBizs = resourceManager.findMustUpdateApps(context, userBizs,
				bizInfos);
		final int unCachedBizCount = unCachedBizs.size();
		Log.d(TAG, " 更新 必须业务文件列表 size=" + unCachedBizCount);
		ExecutorService exec;
		// Pool size is the count clamped to 1..5: 0 apps give 1 thread and a zero latch that await
		// passes at once, 3 apps give 3 threads, and 8 give 5.
		exec = Executors.newFixedThreadPool(unCachedBizCount < 5 ? Math.max(unCachedBizCount, 1) : 5);

		final CountDownLatch doneLatch = new CountDownLatch(unCachedBizCount);
		BizApp bizApp;
		// In automatic mode the pending list is reset before tasks start, because BizDownloadTask
		// appends successful packs to it when overwrite is false.
		if (!bManual) {
			if (resourceManager.bizAppList != null && resourceManager.bizAppList.size() > 0) {
				resourceManager.bizAppList.clear();// 存放需要更新的包
			} else {
				resourceManager.bizAppList = new ArrayList<BizApp>();
			}
		}
		for (BizApp unCached : unCachedBizs) {
			strTaskName = "DownloadUpdateBiz" + unCached.getBizCode();
			exec.execute(new BizDownloadTask(this, strTaskName, unCached, userBizs, bManual,
					doneLatch));
		}
		exec.shutdown();
		try {
			// 等待 doneLatch 到0，即直到所有线程执行完毕
			doneLatch.await();
		} catch (InterruptedException ex) {
			strTaskName = "DownloadUpdateBiz";
			Log.e(TAG, "In Thread: " + strTaskName + " InterruptedException");
			ex.printStackTrace();
		}
		// Automatic mode also waits for the pool to terminate, not just the latch, since a task
		// may still be running after its countDown; 601 sleeps of 200 ms, about two minutes, pass
		// before the pending code is set and a failed init is reported.
		if (!bManual) {
			// 等待线程池结束，最多约 600 × 200ms
			int count = 0;
			while (true)
				try {
					if (exec.isTerminated()) {
						if (resourceManager.bizAppList != null) {
							updateSucceeded = true;
							callback.notifyInitDone();
						}
						break;
					} else {
						if (count > 600) {
							resourceManager.setPendingCode("1");
							updateSucceeded = false;
							callback.notifyInitDone();
							break;
						}
						count++;
						Thread.sleep(200L);
					}
				} catch (InterruptedException ex) {
					Log.d("InterruptedException:" + ex.getMessage());
				}
		} else {
			// 检查已下载资源包的校验值
			for (BizApp unCached : unCachedBizs) {
				bizApp = unCached;
				String bizCode = bizApp.getBizCode();
				String zipPath = "BizApp/" + bizCode + "/" + bizCode + ".dl";
				boolean valid = resourceManager.checkBizMd5(context, bizApp, zipPath);
				if (!valid) {// 校验出错
					Log.e("In Thread:check Common Biz HashCode failed,bizcode=" + bizCode);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 加载业务广告
	 */
	private boolean loadBizAds(HashMap<String, BizApp> bizInfos, HashMap<String, BizApp> userBizs) {
		// 1.本地广告资源有效时直接读取
		if (TextUtils.isEmpty(resourceManager.getResourceDir())
				|| !resourceManager.isLoaded()) {
			String appFilePath = BizAppUtils.buildDirPath(bizListStore.getAdsCodes());
			if (resourceManager.checkAllFilesMd5(bizListStore.getAdsCodes(),
					UrlUtil.getParentPath(appFilePath))) {
				final String resultKey = "SelectCityAds";// 用户保存从本地文件读取到的广告列表
				String bizCode = bizListStore.getAdsCodes();
				final Bundle args = new Bundle();
				String xmlFile = UrlUtil.getParentPath(appFilePath) + "/" + "Ads.xml";
				ArrayList<AppConfig> appConfigs = AdsParser.parseAdsFile(context, xmlFile);// 读取广告列表。可能包含资源无效的广告
				appConfigs = AdsParser.filterAds(appConfigs, bizCode);// 依据广告资源有效性过滤
				args.putSerializable(resultKey, appConfigs);
				callback.notifyAdBundle(args);
				return true;
			}
		}
		// 2.从网络下载ad
		String[] resAry = resourceManager.getResourceDir().split(",");
		downloadCityAds(new ArrayList<String>(Arrays.asList(resAry)), bizInfos,
				userBizs);
		return true;
	}

	@Override
	public void run() {
		Bundle args = new Bundle();
		args.putInt("what", Integer.MIN_VALUE);
		resourceManager.setHomeArgs(args);
		boolean networkAvailable = NetUtil.isNetworkConnected(context);
		if (!networkAvailable) {// 无网络
			Log.d(TAG, "CheckNetwork Failed. Try to show History!");
			resourceManager.setLoaded(false);
		}
		bizInfos = new HashMap<String, BizApp>();
		HashMap<String, BizApp> userBizs = resourceManager.getUserBizMap();
		bizCodes = new ArrayList<String>();
		if (!TextUtils.isEmpty(resourceKey)) {
			if (forceUpdate) {
				forceUpdate = false;// 因为forceUpdate为静态标志，需要重置
				resourceManager.loadPackAppList(context, resourceKey, true);
			} else {
				resourceManager.loadPackAppList(context, resourceKey, false);
			}
		}
		Map extraData = resourceManager.getExtraData();
		// Without extra data the loaded flag is cleared, so the next branch never reads a null
		// map.
		if (extraData == null) {// 服务器无此参数，不进行更新
			resourceManager.setLoaded(false);
		}
		if (resourceManager.isLoaded()) {
			Log.d(TAG, "检查应用版本资源包需要更新！！！");
			areaCode = (String) extraData.get("areaCode");
			if (TextUtils.isEmpty(areaCode)) {
				Log.e("loadAllBizStatusFromNet(): error 2," + areaCode);
				areaCode = "01";
			}
			currentCity = BizAreaUtil.findBizArea(context, areaCode);
			String bizListVer = extraData.get("bizListVer").toString();
			String bizListSignature = extraData.get("bizListSignature").toString();
			// The page value for this city is saved before the values are cleared, and it is put
			// back only if the business list download succeeds.
			String dynamicPages = resourceManager.getPageValue(cityCode);
			resourceManager.clearPageValues();// 清空内存中的资源包信息，重新读取加载
			bizInfos = downloadBizList(extraData.get("bizListResUrl").toString(),
					bizListSignature, bizListVer);
			if (bizInfos == null) {// 获取功能列表资源包失败,则尝试加载本地的数据
				Log.d(TAG, "updateAllAppListFile Failed. Show RESOURCE_ERROR");
				int localSize = bizListStore.getBizCodes().size();
				// With no network list and no stored codes there is nothing to show, so the run
				// ends with a resource error.
				if (localSize <= 0) {// 本地无缓存
					callback.notifyResourceError(1, null);
					return;
				} else {
					loadLocalBizState();
				}
			} else {// 下载功能列表成功
				resourceManager.putPageValue(cityCode, dynamicPages);
				// 存储资源包功能列表版本号、签名
				if (!TextUtils.isEmpty(bizListVer) && !TextUtils.isEmpty(bizListSignature)) {
					bizListStore.saveMonitorInfo(bizListVer, bizListSignature);
				}
				// The server codes replace the stored list only when non-empty; otherwise both
				// city and codes come from storage.
				bizCodes = (ArrayList<String>) extraData.get("curBizCodes");// 下载的功能列表版本中的应用编码列表
				if (bizCodes == null || bizCodes.size() == 0) {
					Log.d(TAG,
							"获取当前城市的应用编码列表 Failed. SHOW_HISTORY_INTERFACE");
					loadLocalBizState();
				} else {
					bizListStore.saveBizCodes(bizCodes);
				}
			}
		} else {// 无需更新,从本地存储中读取
			Log.d(TAG, "检查应用版本资源包不需要更新！！！");
			loadLocalBizState();
		}
		// 检查功能列表中本地应用的状态
		bizInfos = resourceManager.checkAppStatuses(bizInfos);
		// 依据城市的资源包列表，过滤出城市特有的应用
		HashMap<String, BizApp> cityBizs = resourceManager.filterByCodes(bizInfos, bizCodes);
		// 检查图片文件是否需要更新，需要时联网下载并做md5验证
		ArrayList<BizApp> specialBizApps = resourceManager.collectLocalApps(context,
				cityBizs, bizCodes);
		updateBizIcons(userBizs, cityBizs, specialBizApps);

		// 用户选择城市、更新 当前城市、已选城市
		Bundle bundle = new Bundle();
		String areaName;
		// Without a known city the name becomes "全国", and any empty name or code saves that name
		// with code "01".
		if (currentCity == null) {
			areaName = "全国";
		} else {
			areaName = currentCity.getName();
		}
		if (TextUtils.isEmpty(areaName) || TextUtils.isEmpty(areaCode)) {
			historyStore.saveSelectedCity(UserInfo.SSID, "全国", "01");
			bundle.putString("SelectCityHistory", "全国");
		} else {
			historyStore.saveSelectedCity(UserInfo.SSID, areaName, areaCode);
			bundle.putString("SelectCityHistory", areaName);
			if (!historyStore.containsHistoryCity(context, UserInfo.SSID, areaName)) {
				historyStore.addCityHistory(UserInfo.SSID, areaName);
			}
		}

		// 城市应用排列展示
		resourceManager.classifyBizApps(cityBizs);

		// Initial loads report init done before pack downloads begin; in its other mode,
		// downloadUpdatedBiz reports it itself after the pool ends.
		if (isInitialLoad) {
			callback.notifyInitDone();
		}

		if (resourceManager.isLoaded()) {
			if (!downloadUpdatedBiz(bizInfos, userBizs, isInitialLoad)) {
				callback.notifyResourceError(1, null);
				return;
			}
		} else {
			// When nothing was loaded no packs are downloaded, but init done is still reported.
			callback.notifyInitDone();
		}

		loadBizAds(bizInfos, userBizs);// 加载业务广告
		// The loaded flag is cleared once ads are handled, which ends this refresh.
		resourceManager.setLoaded(false);// 标记更新完成
	}
}
