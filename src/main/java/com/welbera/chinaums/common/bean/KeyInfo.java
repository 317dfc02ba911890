package com.welbera.chinaums.common.bean;

/**
 * 公钥信息（config-release.xml 中 key 下的 publicKey 节点），模和指数为Base64
 */
public class KeyInfo {

	/** 公钥标识，如 payfront、phonefront */
	public String id;

	/** 模 */
	public String keyN;

	/** 指数 */
	public String keyE;
}
