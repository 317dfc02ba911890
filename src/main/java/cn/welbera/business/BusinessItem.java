package cn.welbera.business;

import cn.welbera.launcher.LauncherItem;

/**
 * A business app on the launcher workspace, as the biz list gives it: code (id), name (title),
 * type ("08" an installable package), icon and package URLs, and its state on this device: "down"
 * (not yet downloaded), "updata" (a newer version is out), "delete" (can be removed) or "done"
 * (ready to open).
 */
public class BusinessItem extends LauncherItem {

    private String type = "";
    private String iconUrl = "";
    private String resUrl = "";
    private String version = "";
    private String state = "down";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
