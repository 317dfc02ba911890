package com.welbera.chinaums.common.request;

/**
 * 获取发送数据BEAN类要实现的接口
 */
public interface IGetCommonInfo {

	/**
	 * 获取报文标签名
	 */
	public String getFunctionTag();
	
	
	 /**
	 * 获得要发送的报文内容（实现 getInfo 或 getBody 其一）
	 */
	public default String getInfo() {
		return getBody();
	}

	public default String getBody() {
		return getInfo();
	}
	 
}
