package com.welbera.chinaums.common.cons;

/**
 * 网络与加密常量。公钥由 ConfigManager.initInfo 按配置文件填写。
 */
public class ConstantDefine {

	/** 卡信息加密公钥（payfront）的模和指数 */
	public static byte[] N_CER = new byte[0];
	public static byte[] E_CER = new byte[0];

	/** 前置服务器公钥（phonefront）的模和指数：加密RSA报文、验证应答签名 */
	public static byte[] N_LANBERIX = new byte[0];
	public static byte[] E_LANBERIX = new byte[0];

	/** 虚拟账户密码控件的公钥模（与 E_CER 一起使用） */
	public static byte[] VA_CER = new byte[0];

	/** 本地保存证书时使用的3DES密钥：每次安装随机生成，由 MyApplication 启动时从 PreferenceCenter 读取 */
	public static byte[] KEY_DESEDE_CERT = new byte[0];

	/** 下载证书时按设备算出的3DES密钥（Common.getKeyDesedeCert） */
	public static byte[] KEY_DESEDE_CERT_RANDOM;

	public static String UTF_8 = "UTF-8";

	/** 营销平台服务器地址 */
	public static String MARK_PLATFORM_HTTP_URL = "http://203.0.113.1/";
}
