/*
 * Holds per-process environment values behind a lazily created singleton: a stored random id, the
 * client's identity, and a user agent string built from the web view's default plus that identity.
 * init fills them in a fixed order, and the static getters read them from the singleton, returning
 * null before init or after destroy. destroy clears the fields and drops the singleton, so the
 * next getInstance call makes a fresh, empty one.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;
import android.webkit.WebView;

import com.chinaums.opensdk.util.UmsLog;
import com.chinaums.opensdk.util.StringUtils;


public class OpenEnvManager implements IOpenManager {
    private static final int UUIDLENGTH = 32;
    private static final String UUID = "uuid";
    private static OpenEnvManager instance;

    private IOpenClientInfo clientInfo;
    private String uuid;
    private String userAgent;

    private OpenEnvManager() {

    }

    public static IOpenClientInfo getClientInfo() {
        return getInstance().clientInfo;
    }

    /**
     * Reads the system code, type and version once and captures them in an anonymous object; any
     * exception while reading is logged and null is returned instead.
     */
    private IOpenClientInfo getClientInfo(Context context) {
        Object result = null;

        try {
            String sysCode = OpenDelegateManager.getProcessDelegate().getClient().getSysCode();
            String type = OpenDelegateManager.getProcessDelegate().getClient().getType().toString();
            String version = OpenDelegateManager.getProcessDelegate().getClient().getVersion();
            result = new IOpenClientInfo() {
                public String getClientId() {
                    return sysCode;
                }

                public String getClientType() {
                    return type;
                }

                public String getClientVersion() {
                    return version;
                }
            };
        } catch (Exception e) {
            UmsLog.e("", e);
        }

        return (IOpenClientInfo) result;
    }

    public static synchronized OpenEnvManager getInstance() {
        if (instance == null) {
            instance = new OpenEnvManager();
        }

        return instance;
    }

    public static String getNetUserAgent() {
        return getInstance().userAgent;
    }

    /**
     * Result is the default agent plus " UmsOpenCore/1.0.0 id/type/version". An empty default
     * agent gives null, and a null clientInfo throws inside the try, which is logged and also
     * gives null.
     */
    private String getUserAgent(Context context) {
        String result = null;
        WebView webView = null;

        try {
            webView = new WebView(context);
            String userAgentString = webView.getSettings().getUserAgentString();
            if (!StringUtils.isEmpty(userAgentString)) {
                StringBuilder builder = new StringBuilder();
                builder.append(userAgentString).append(" UmsOpenCore/1.0.0");
                builder.append(" ").append(this.clientInfo.getClientId()).append("/").append(this.clientInfo.getClientType()).append("/").append(this.clientInfo.getClientVersion());
                result = builder.toString();
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        } finally {
            // The throwaway WebView is destroyed on every path, success or failure.
            if (webView != null) {
                try {
                    webView.destroy();
                } catch (Exception e) {
                    UmsLog.e("", e);
                }
            }

        }

        return result;
    }

    public static String getUuid() {
        return getInstance().uuid;
    }

    /**
     * If nothing is stored under "uuid", a random UUID with its dashes removed (32 hex characters)
     * is generated and saved under that key, so later calls read back the same value.
     */
    private String getUuid(Context context) {
        String storedUuid = OpenHistoryDataManager.getHistoryStringData("uuid", (String) null);
        if (StringUtils.isEmpty(storedUuid)) {
            storedUuid = java.util.UUID.randomUUID().toString().replace("-", "");
            OpenHistoryDataManager.setHistoryData("uuid", storedUuid);
        }

        return storedUuid;
    }

    @Override
    public void destroy() {
        this.userAgent = null;
        this.uuid = null;
        this.clientInfo = null;
        instance = null;
    }

    @Override
    public void init(Context context) {
        this.uuid = this.getUuid(context);
        // Client info must be set before the user agent is built, because getUserAgent reads
        // this.clientInfo.
        this.clientInfo = this.getClientInfo(context);
        this.userAgent = this.getUserAgent(context);
    }
}
