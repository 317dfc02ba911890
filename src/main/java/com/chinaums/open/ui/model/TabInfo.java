package com.chinaums.open.ui.model;

/**
 * 消息页菜单项的属性：type 为 "url"（value 是页面地址）或 "biz"（value 是业务号）；isLeaf 为 "1" 时没有下级菜单
 */
public class TabInfo {

    private String type;

    private String value;

    private String isLeaf;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }
}
