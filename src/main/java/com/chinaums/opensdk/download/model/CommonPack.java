package com.chinaums.opensdk.download.model;

/**
 * 公共资源包
 */
public class CommonPack extends BasePack {
}
