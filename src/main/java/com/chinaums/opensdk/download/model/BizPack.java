package com.chinaums.opensdk.download.model;

/**
 * 页面业务包：下载后解压，入口为包内 index.html
 */
public class BizPack extends BasePack {
}
