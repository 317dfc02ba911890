package com.welbera.chinaums.common.bean;

/**
 * 服务器地址（config-release.xml 中 domains 下的 url 节点）
 */
public class HostInfo {

	/** 主机名或IP */
	public String host;

	/** 端口 */
	public int port;
}
