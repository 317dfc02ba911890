package com.chinaums.opensdk.download.model;

/**
 * 服务窗中的业务图标，每个页面业务包对应一个
 */
public class IconPack extends BasePack {

    private final BizPack biz;

    public IconPack(BizPack biz) {
        this.biz = biz;
    }

    @Override
    public String getCode() {
        return biz.getCode();
    }

    @Override
    public String getName() {
        return biz.getName();
    }

    @Override
    public String getIconUrl() {
        return biz.getIconUrl();
    }

    @Override
    public String getCategoryCode() {
        return biz.getCategoryCode();
    }

    @Override
    public String getAppId() {
        return biz.getAppId();
    }
}
