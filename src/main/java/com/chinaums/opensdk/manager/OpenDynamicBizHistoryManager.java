package com.chinaums.opensdk.manager;

/**
 * 业务列表的展示历史：最近一次展示的业务号（逗号分隔）
 */
public final class OpenDynamicBizHistoryManager {

    private static final String KEY_LAST_DISPLAY_BIZ_CODES = "lastDisplayBizCodes";

    private static final OpenDynamicBizHistoryManager instance = new OpenDynamicBizHistoryManager();

    private final ResourceListHistory resourceListHistory = new ResourceListHistory();

    private OpenDynamicBizHistoryManager() {
    }

    public static OpenDynamicBizHistoryManager getInstance() {
        return instance;
    }

    public ResourceListHistory getResourceListHistory() {
        return resourceListHistory;
    }

    public static final class ResourceListHistory {

        public String getLastDisplayBizCodes() {
            return OpenHistoryDataManager.getHistoryStringData(KEY_LAST_DISPLAY_BIZ_CODES, "");
        }

        public void setLastDisplayBizCodes(String codes) {
            OpenHistoryDataManager.setHistoryData(KEY_LAST_DISPLAY_BIZ_CODES, codes);
        }
    }
}
