package cn.welbera.util;

import android.net.Uri;

import com.welbera.chinaums.common.net.NetManager;

/**
 * Address of a biz-list query on the app-list server.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    /**
     * @param sysCode  system asking ("01": the client app)
     * @param areaCode area whose list is wanted, empty for the national list
     * @param bizCode  one app only, empty for all
     */
    public static String build(String sysCode, String areaCode, String bizCode) {
        return NetManager.APP_LIST_SERVER_PATH + "?sysCode=" + Uri.encode(sysCode)
                + "&areaCode=" + Uri.encode(areaCode) + "&bizCode=" + Uri.encode(bizCode);
    }
}
