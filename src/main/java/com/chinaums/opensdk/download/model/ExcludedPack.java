package com.chinaums.opensdk.download.model;

/**
 * 不在本客户端展示的包
 */
public class ExcludedPack extends BasePack {
}
