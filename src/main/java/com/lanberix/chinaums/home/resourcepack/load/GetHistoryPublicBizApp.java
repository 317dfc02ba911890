/*
 * Builds the home-screen Message from saved or default data when the business list could not be
 * fetched. getHistoryBizApp takes the saved business and ad codes, or derives them from
 * AppListControl's current map when none are saved. It then verifies the ad pack and parses its
 * Ads.xml, verifies each business image, and hands the resulting map to refreshHomeBizAppHashMap.
 * The Message is obtained from mHandler but not sent: the caller reads what (9001 or 9007) and the
 * Bundle, which may hold "SelectCityAds" and "SelectCityHistory".
 */
package com.lanberix.chinaums.home.resourcepack.load;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welbera.bizapp.BizAppConfigParser;
import cn.welbera.bizapp.ItemConfig;
import cn.welbera.location.CityHistory;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetHistoryPublicBizApp {

    private static final String TAG = GetHistoryPublicBizApp.class
            .getSimpleName();
    private String curAdsCode;
    private ArrayList<String> curBizCodes = new ArrayList<String>();
    private boolean isResourceError;
    /**
     * Filled only by the nationwide fallback; the list lives as long as this object, so a second
     * call appends to what the first left.
     */
    private ArrayList<PublicBizApp> userBizApps = null; // 全国业务列表
    private ArrayList<ItemConfig> mAds = null;
    private Handler mHandler;
    private HistoryCodeStore allHistoryData;
    private CityHistory cityHistoryData;
    private String s_slectCityHistory = null; // 用户上次定位的城市
    private Activity mActivity;
    private AppListControl mAppListControl;
    /**
     * One Bundle per instance; the ad and city entries from every call are written into the same
     * object.
     */
    private Bundle bundle = new Bundle();

    public GetHistoryPublicBizApp(final Handler handler, Activity activity) {
        mHandler = handler;
        mActivity = activity;
        isResourceError = false;
        userBizApps = new ArrayList<PublicBizApp>();
        allHistoryData = new HistoryCodeStore(activity);
        cityHistoryData = new CityHistory(activity);
        mAppListControl = AppListControl.getInstance(mActivity, mHandler);
    }

    public Message getHistoryBizApp() {
        // 第一次下载失败，使用缓存或初始化数据
        Message msg = mHandler.obtainMessage();
        curAdsCode = allHistoryData.getAdsCodes();
        curBizCodes = allHistoryData.getBizCodes();

        Log.e(TAG, "下载业务列表失败，获取历史/初始化数据");
        // With no saved codes, defaults come from the current map: only types "02", "07" and "08"
        // whose resource URL is not an HTTP URL are kept.
        if (curBizCodes.size() == 0) { // 使用默认数据

            Map<String, PublicBizApp> allDefaultbizAppHashMap = mAppListControl
                    .getmCurrentBizAppHashMap();
            for (PublicBizApp publicBizApp : allDefaultbizAppHashMap.values()) {

                if (null != publicBizApp) {

                    if (!(publicBizApp.getBizType().equals("02")
                                || publicBizApp.getBizType().equals("07") || publicBizApp
                                .getBizType().equals("08"))
                            || UrlUtil.isHttpUrl(publicBizApp.getBizResUrl())) {
                        // A type "03" entry is never in the kept set, so it always reaches this
                        // check, and the last one met in map order becomes the ad code.
                        if (publicBizApp.getBizType().equals("03")) // 存在广告
                            curAdsCode = publicBizApp.getBizCode();
                        continue;
                    }

                    curBizCodes.add(publicBizApp.getBizCode());
                }
            }
        }

        // On the 9001 path, the null data set here or on ad failure is replaced by setData(bundle)
        // at the end, so ads show up only as the presence of "SelectCityAds" in the Bundle.
        if (curAdsCode == null || curAdsCode.equals("")) {
            msg.setData(null);
        } else {
            PublicBizApp ads = mAppListControl.getmAllBizAppHashMap().get(
                    curAdsCode);

            if (null != ads) {
                String zipFileName = BizAppUtil.getBizApkPath(ads
                        .getBizCode());
                // Every file of the ad pack is checked in the folder holding its APK path, and the
                // result is stored as a "true" or "false" string preference.
                String tempDestFolder = UrlUtil.getParentPath(zipFileName);
                boolean res = mAppListControl.checkAllBizFileMD5(curAdsCode,
                        tempDestFolder);
                if (!res) {
                    Log.e(TAG, "广告校验失败");
                    msg.setData(null);
                    PreferenceCenter.getInstance().saveIsCheckAdsFail(
                            mActivity, "true");
                } else {

                    PreferenceCenter.getInstance().saveIsCheckAdsFail(
                            mActivity, "false");

                    String xmlFileName = UrlUtil.getParentPath(zipFileName)
                            + "/Ads.xml";
                    mAds = BizAppConfigParser.parseResourceInfos(mActivity,
                            xmlFileName);
                    mAds = BizAppConfigParser.prefixResourcePaths(mAds,
                            curAdsCode);// 修正路径
                    bundle.putSerializable("SelectCityAds", mAds);
                    msg.setData(bundle);
                }
            } else {
                Log.e(TAG, "广告校验失败");
            }

        }

        // Version statuses of all apps are refreshed first; the current map is then filtered to
        // curBizCodes.
        HashMap<String, PublicBizApp> allBizAppHashMap = mAppListControl
                .updateAllBizAppsVerstatus(mAppListControl
                        .getmAllBizAppHashMap());

        final HashMap<String, PublicBizApp> mCurrentBizAppHashMap = mAppListControl
                .getCurrentBizAppHashMapFromAll(allBizAppHashMap, curBizCodes);
        if (mCurrentBizAppHashMap.size() != 0) {
            for (Map.Entry<String, PublicBizApp> entery : mCurrentBizAppHashMap
                    .entrySet()) {
                PublicBizApp userBizApp = entery.getValue();
                // A null entry stops the loop and makes the method return 9007 without refreshing
                // the home map.
                if (userBizApp == null) {
                    Log.e(TAG, "userBizApp 为空");
                    isResourceError = true;
                    break;
                }

                if (!TextUtils.isEmpty(userBizApp.getBizImageUrl())) {
                    // Only apps with an image URL are checked: a failed check cleans the app, and
                    // a passed one swaps the URL for the local PNG path.
                    if (!mAppListControl.checkImageMD5(userBizApp)) {
                        Log.e(TAG, "校验失败:" + userBizApp.getBizCode() + "==>"
                                + userBizApp.getBizName() + "==>"
                                + userBizApp.getBizImageUrl());
                        mAppListControl.cleanPublicBizApp(userBizApp);
                    } else {
                        Log.e(TAG, "校验成功:" + userBizApp.getBizCode() + "==>"
                                + userBizApp.getBizName() + "==>"
                                + userBizApp.getBizImageUrl());
                        // 修正路径
                        userBizApp.setBizImageUrl(BizAppUtil
                                .getPngFileName(userBizApp.getBizCode()));
                    }
                }
            }
            if (isResourceError) {
                msg.what = 9007;
                return msg;
            }
            String ssid = UserInfo.SSID;
            s_slectCityHistory = cityHistoryData
                    .readSelectedCity();
        } else {
            Log.d(TAG, "本地业务为空，显示全国业务");
            // When no saved code matched, nationwide apps are those with no area codes, of type
            // "02" or "07", and with a non-HTTP resource URL; each goes into the list and into the
            // map given to the home screen.
            for (PublicBizApp publicBizApp : allBizAppHashMap.values()) {
                if (null != publicBizApp) {
                    if (!TextUtils.isEmpty(publicBizApp.getBizAreaCodes())) {
                        continue;
                    }

                    if (!(publicBizApp.getBizType().equals("02") || publicBizApp
                            .getBizType().equals("07"))
                            || UrlUtil.isHttpUrl(publicBizApp.getBizResUrl())) {
                        continue;
                    }

                    userBizApps.add(publicBizApp);
                    mCurrentBizAppHashMap.put(publicBizApp.getBizCode(),
                            publicBizApp);
                }
            }
            // If nothing qualifies even here, 9007 is returned, again without refreshing the home
            // map.
            if (userBizApps.size() == 0) {
                Log.e(TAG, "仍然读不到全国应用，内存数据错误，直接退出程序");
                msg.what = 9007;
                return msg;
            }
            // The city label becomes this fixed nationwide string instead of the stored selection.
            s_slectCityHistory = "全国";
        }

        if (!TextUtils.isEmpty(s_slectCityHistory)) {
            bundle.putString("SelectCityHistory", s_slectCityHistory);
        }
        // Only the 9001 path reaches this point, and the home map is refreshed before the Message
        // takes the Bundle.
        mAppListControl.refreshHomeBizAppHashMap(mCurrentBizAppHashMap);
        msg.setData(bundle);
        msg.what = 9001;
        return msg;
    }

}
