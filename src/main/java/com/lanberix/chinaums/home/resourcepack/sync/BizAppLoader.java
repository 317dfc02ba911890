/*
 * Builds the home screen's app list from stored data and returns it as a Message for the caller's
 * handler. It reads the saved business and ad codes, falling back to the user app map. It then
 * verifies and parses the selected ad package, checks each app's icon, and falls back to all
 * national web apps when the user has none. Results go into the bundle under SelectCityAds and
 * SelectCityHistory with what 9001, or what 9007 when no usable list exists.
 */
package com.lanberix.chinaums.home.resourcepack.sync;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welbera.bizarea.AdsParser;
import cn.welbera.bizarea.AppConfig;
import cn.welbera.location.CityManager;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import de.akquinet.android.androlog.Log;

public class BizAppLoader {
	private static final String logTag = BizAppLoader.class.getSimpleName();
	private ResourceManager controller;
	private Activity activity;
	private Handler handler;

	private HistoryCodeStore localStore;
	private ArrayList<String> bizCodes;
	private String selectedBizCode;
	private ArrayList<BizApp> nationalBizApps = null;
	private String cityHistory = null;
	private boolean hasNullBizApp = false;
	private ArrayList<AppConfig> cityAds = null;
	private CityManager historyStore;
	private Bundle cityBundle= new Bundle();
	public BizAppLoader(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
		bizCodes = new ArrayList<>();
		nationalBizApps = new ArrayList<>();
		localStore = new HistoryCodeStore(activity);
		historyStore = new CityManager(activity);
		controller = ResourceManager.create(this.activity, handler);
	}

	/**
	 * The fields cityBundle, nationalBizApps, cityAds and hasNullBizApp are never reset, so
	 * repeated calls on one loader build on earlier results.
	 */
	public Message loadBizApps() {

		Message msg = handler.obtainMessage();
		selectedBizCode = localStore.getAdsCodes();
		bizCodes = localStore.getBizCodes();
		// 1.下载列表失败
		// 1.1.获取历史记录；或初始化数据
		Log.e(logTag, "下载业务列表失败，获取历史/初始化数据");
		// With no stored codes, types "02" and "07" with a non-blank resource URL become the
		// user's codes, and a type "03" app becomes the selected ad code; the last one found wins.
		if (bizCodes.size() == 0) {
			HashMap<String, BizApp> userBizApps = controller.getUserBizMap();
			for (BizApp ab : userBizApps.values()) {
				if (ab != null) {
					if ((ab.getType().equals("02") || ab.getType()
							.equals("07"))
							&& !UrlUtil.isBlankUrl(ab.getResUrl())) {
						bizCodes.add(ab.getBizCode());
					} else if (ab.getType().equals("03")) {
						selectedBizCode = ab.getBizCode();
					}
				}
			}
		}
		// 1.2.根据历史记录，获取业务名称和图片
		if(selectedBizCode != null && !selectedBizCode.equals("")){
			BizApp ab = (BizApp) controller.getLocalBizMap().get(selectedBizCode);
			if(ab != null){
				String adsCacheFileDir = BizAppUtils
						.buildDirPath(ab.getBizCode());
				boolean adsRes = controller
						.checkAllFilesMd5(selectedBizCode,
								UrlUtil.getParentPath(adsCacheFileDir));
				// A failed MD5 check records "true" in preferences and leaves the bundle unset. On
				// success, Ads.xml in the package folder is parsed, filtered by the selected code
				// and stored under SelectCityAds.
				if(!adsRes){
					Log.e(logTag,"广告校验失败");
					msg.setData(null);
					PreferenceStore.getInstance().setIsCheckAdsFail(activity,"true");
				}else{
					PreferenceStore.getInstance().setIsCheckAdsFail(activity,"false");
					String xmlFileName = UrlUtil.getParentPath(adsCacheFileDir) + "/"
							+ "Ads.xml";
					cityAds = AdsParser.parseAds(activity, xmlFileName);
					cityAds = AdsParser.filterByCity(cityAds,
							selectedBizCode);
					cityBundle.putSerializable("SelectCityAds", cityAds);
					msg.setData(cityBundle);
				}
			}else{
				Log.e(logTag,"广告校验失败");
			}
		}else{
			msg.setData(null);
		}
		// 获取所有业务的本地存储和更新状态
		HashMap<String, BizApp> allBizApps = controller.checkAppStatuses(controller
				.getLocalBizMap());
		// 筛选出属于当前用户的APP
		HashMap<String, BizApp> userBizApps = controller.filterByCodes(allBizApps,
				bizCodes);
		// With no matching user apps, every type "02" or "07" app with no local path and a
		// non-blank URL is shown instead, and the city label becomes the fixed national one.
		if (userBizApps.size() == 0) {// 2.1.1.1.当本地业务数为0时，显示全国业务
			Log.d(logTag, "本地业务为空，显示全国业务");
			for (BizApp ab : allBizApps.values()) {
				if (ab != null) {
					if(TextUtils.isEmpty(ab.getLocalPath())&&(ab.getType().equals("02")||ab.getType().equals("07"))){
						if(!UrlUtil.isBlankUrl(ab.getResUrl())){
							nationalBizApps.add(ab);
							userBizApps.put(ab.getBizCode(), ab);
						}
					}

				}
			}
			// If even this fallback list is empty, 9007 is returned before any classification.
			if(nationalBizApps.size() == 0){
				Log.e(logTag,"仍然读不到全国应用，内存数据错误，直接退出程序");
				msg.what = 9007;
				return msg;
			}else{
				cityHistory = "全国";
			}

		} else {// 3.更新UI
			for (Map.Entry<String, BizApp> entry : userBizApps.entrySet()) {				
				BizApp userApp = entry.getValue();
				//获取userBizApp中所有对象，进行校验
				if(userApp != null){
					// Only apps with a title are checked. A passing icon MD5 replaces the title
					// with the icon file name built from the code, while a failure cleans the
					// app's local files.
					if (!TextUtils.isEmpty(userApp.getTitle())) {
						// 3.1.校验&转换title
						// 校验成功才显示图标，否则不显示
						if (controller.checkIconMd5(userApp)) {// 校验成功
							Log.e(logTag, "校验成功:" + userApp.getBizCode()
									+ "==>" + userApp.getName() + "==>"
									+ userApp.getTitle());
							// 校验成功后，把图标title转换成图标路径显示在界面
							userApp.setTitle(BizAppUtils
									.buildPngFileName(userApp.getBizCode()));
						} else {
							Log.e(logTag, "校验失败:" + userApp.getBizCode()
									+ "==>" + userApp.getName() + "==>"
									+ userApp.getTitle());
							controller.cleanUserApp(userApp, false);
						}
					}
				}else{
					Log.e(logTag,"userBizApp 为空");
					hasNullBizApp = true;
					break;
				}
			}
			if(hasNullBizApp){
				msg.what = 9007;
				return msg;
			}
			// The saved city choice is looked up by UserInfo.SSID and added to the bundle only if
			// it is non-empty.
			cityHistory = historyStore.getSelectedCityHistory(UserInfo.SSID);
		}
		if (!TextUtils.isEmpty(cityHistory)) {
			cityBundle.putString("SelectCityHistory", cityHistory);			
		}
		// Both branches arrive here with userBizApps filled. Classification happens before the
		// bundle is attached and what is set to 9001.
		controller.classifyBizApps(userBizApps );
		msg.setData(cityBundle);		
		msg.what = 9001;
		return msg;
	}
}
