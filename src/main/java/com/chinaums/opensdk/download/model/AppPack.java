package com.chinaums.opensdk.download.model;

/**
 * 第三方应用包
 */
public class AppPack extends BasePack {
}
