/*
 * Base for the response types: retCode and subCode start at -99, and every instance builds its own
 * map from return codes to Chinese messages for getMessage.
 */
package com.torderel.sdk.ums.pack.response;

import java.util.HashMap;
import java.util.Map;

/**
 * 响应信息基类
 */
public class ResponseBase {
	// 操作结果返回码
	public int retCode = -99;
	// 子返回码
	public int subCode = -99;

	// 返回码对应的说明
	private Map<Integer, String> messages = new HashMap<Integer, String>();

	public ResponseBase() {
		messages.put(0, "处理成功");
		messages.put(97, "参数错误");
		messages.put(98, "数据域长度错误");
		messages.put(99, "LEN长度错误");
		messages.put(100, "TYPE错误");
		messages.put(101, "读取磁条卡数据格式错误 ");
		messages.put(145, "读取设备信息失败");
		messages.put(146, "读取磁条卡数据超时");
		messages.put(147, "读取磁条卡刷卡失败");
		messages.put(148, "设备认证失败");
		messages.put(149, "外部认证失败");
		messages.put(150, "写条件不满足");
		messages.put(151, "公钥灌装失败 ");
		messages.put(152, "生成密钥对失败");
	}

	/**
	 * Gives null for any code not in the map, such as the initial -99.
	 */
	public final String getMessage(int code) {
		return messages.get(code);
	}
}
