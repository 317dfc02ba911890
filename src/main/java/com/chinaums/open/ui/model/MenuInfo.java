package com.chinaums.open.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页的菜单（由 confMenu 的 JSON 解析）：显示文字、属性及下级菜单
 */
public class MenuInfo {

    private String text;

    private TabInfo attributes = new TabInfo();

    private List<MenuInfo> children = new ArrayList<MenuInfo>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TabInfo getAttributes() {
        return attributes;
    }

    public void setAttributes(TabInfo attributes) {
        this.attributes = attributes;
    }

    public List<MenuInfo> getChildren() {
        return children;
    }

    public void setChildren(List<MenuInfo> children) {
        this.children = children;
    }
}
