/*
 * Keeps a per-user history of chosen city names as one comma-separated string in HistoryStore,
 * plus the last selected city name and area code. Each key is built from the fixed prefix
 * "default", so the cityName arguments do not change which entry is read or written. The history
 * holds at most five names and drops the oldest first. getHistoryCities turns the stored names
 * back into BizArea objects by matching them against the full business-area list.
 */
package cn.welbera.location;

import android.content.Context;
import android.text.TextUtils;

import cn.welbera.bizarea.BizArea;
import cn.welbera.bizarea.BizAreaUtil;
import cn.welbera.util.HistoryStore;

import com.lanberix.chinaums.LocationCityChange;

import java.util.ArrayList;

public class CityManager {

    private HistoryStore prefs;
    /**
     * The callback is static, so it is shared by every instance and the last one set wins.
     */
    private static LocationCityChange locationCallback;

    public CityManager(Context context) {
        prefs = new HistoryStore(context);
    }

    /**
     * Overwrites the whole history string; callers must pass the complete merged list.
     */
    private void writeHistory(String cityName, String strHistory) {
        String encodeCityName = "default";
        String storeName = encodeCityName + "_" + "CityHistoryData";
        prefs.putValue(storeName, strHistory);
    }

    /*
     * 获取已选择过的城市编码
     */
    public String getSelectedCityCode() {
    	return prefs.getString("default" + "_"
    			+ "SelectCityCode");
    }
    
    public String getCityHistory(String cityName) {
        String encodeCityName = "default";
        String storeName = encodeCityName + "_" + "CityHistoryData";
        String strDest = prefs.getString(storeName);
        return strDest;
    }

    /**
     * Keeps history order and adds each business area at most once. For example, history "A,B,A"
     * with areas A and B gives [A, B]. An empty history splits to [""], which matches no name and
     * yields an empty list.
     */
    public ArrayList<BizArea> getHistoryCities(Context context,String cityName) {
        ArrayList<BizArea> resList = new ArrayList<BizArea>();
        String strHistory = getCityHistory(cityName);
        String cityArray[] = strHistory.split(",");
        if (cityArray == null || cityArray.length == 0) {
            return resList;
        }
        String name = null;
        ArrayList<BizArea> listAll = BizAreaUtil.listBizAreas(context);

        // 防重机制,将存在的地市记录下来
        boolean[] ifHas = new boolean[listAll.size()];
        for (int i = 0, len = ifHas.length; i < len; i++) {
            ifHas[i] = false;
        }

        for (int i = 0, lenCArray = cityArray.length; i < lenCArray; i++) {
            name = cityArray[i];
            BizArea ba = null;
            for (int j = 0, lenList = listAll.size(); j < lenList; j++) {
                ba = (BizArea) listAll.get(j);
                // 防止重复
                if (name.equals(ba.getName())) {
                    // 重复则离开for循环，不添加
                    if (ifHas[j]) {
                        // A repeated name stops scanning the list for that name.
                        break;
                    } else {// 不重复则添加
                        ifHas[j] = true;
                        resList.add(ba);
                    }
                }
            }
        }
        return resList;
    }

    public void setLocationCallback(LocationCityChange locationCallback2) {
        locationCallback = locationCallback2;
    }

    /**
     * 本地存储地市id列表，追加一个地市
     *
     * @param cityName
     * @param newHistoryCity
     */
    public void addCityHistory(String cityName, String newHistoryCity) {
        // Empty names are ignored and the callback is not fired.
        if (TextUtils.isEmpty(newHistoryCity)) {
            return;
        }
        String strHistory = getCityHistory(cityName);
        if (TextUtils.isEmpty(strHistory)) {
            writeHistory(cityName, newHistoryCity);
            return;
        }

        // 排除重复，判断是否包含
        if (!strHistory.contains(newHistoryCity)) {
            // 记录数为5时，规则为先进先出
            if (strHistory.split(",").length == 5) {
                int firstPosition = strHistory.indexOf(",");// 第一个逗号的位置
                strHistory = strHistory.substring(firstPosition + 1);
                strHistory += "," + newHistoryCity;
            }
            // 直接追加的情况
            else {
                strHistory += "," + newHistoryCity;
            }
        }
        // The history is rewritten and the callback fires even when the name was already present.
        writeHistory(cityName, strHistory);
        if (null != locationCallback) {
            locationCallback.locationCityChange();
        }
    }

    /**
     * 保存已选城市信息
     *
     * @param cityId
     * @param cityName
     * @param cityArea
     */
    public void saveSelectedCity(String cityId, String cityName,
            String cityArea) {
        if (TextUtils.isEmpty(cityArea)) {
            // An empty area code is saved as "01".
            cityArea = "01";
        }
        String encodeCityName = "default";
        // 保存最后一次选择的城市
        String storeName2 = encodeCityName + "_"
                + "SelectCityHistory";

        String storeName = encodeCityName + "_"
                + "SelectCityCode";
        prefs.putValue(storeName2, cityName);
        prefs.putValue(storeName, cityArea);

    }

    /**
     * 判断城市曾经选择过
     *
     * @param context
     * @param cityId
     * @param cityArea
     * @return
     */
    public boolean containsHistoryCity(Context context,String cityId, String cityArea) {
        // Matches by BizArea name against cityArea; cityId does not affect which history is read.
        ArrayList<BizArea> cityList = getHistoryCities(context, cityId);
        BizArea mBA;
        boolean ifHas = false;
        for (int i = 0; i < cityList.size(); i++) {
            mBA = cityList.get(i);
            if (mBA.getName().equals(cityArea)) {
                ifHas = true;
                break;
            }
        }
        return ifHas;
    }

    /**
     * 获取已选择过的城市
     *
     * @param cityName
     * @return
     */
    public String getSelectedCityHistory(String cityName) {
        String encodeCityName = "default";
        String storeName = encodeCityName + "_"
                + "SelectCityHistory";
        String strDest = prefs.getString(storeName);
        return strDest;
    }
}
