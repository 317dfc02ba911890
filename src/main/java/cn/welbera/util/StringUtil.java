package cn.welbera.util;

/**
 * 路径字符串工具类
 */
public final class StringUtil {

	/**
	 * 去掉文件名的扩展名，得到解压目录，如 "MonitorBizList.zip" 得到 "MonitorBizList"
	 * 
	 * @param fileName
	 */
	public static String getDirPath(String fileName) {
		int end = fileName.lastIndexOf(".");
		if (end == -1) {
			return fileName;
		}
		return fileName.substring(0, end);
	}

	/**
	 * 去掉末尾的一个"/"，以便用 path + "/" + name 拼接文件
	 * 
	 * @param path
	 */
	public static String normalizePath(String path) {
		if (path != null && path.endsWith("/")) {
			return path.substring(0, path.length() - 1);
		}
		return path;
	}

	/**
	 * 将网关返回的报文转为页面使用的JSON：JSON原样返回，空串仍为空串，
	 * 其他文字（错误信息）包装为 {"errCode":"2222","errInfo":文字}，与 WebViewCommon.sendErrorCallback 相同
	 * 
	 * @param message
	 */
	public static String convert(String message) {
		if (message == null || message.trim().length() == 0) {
			return message;
		}
		String text = message.trim();
		try {
			new org.json.JSONObject(text);
			return text;
		} catch (org.json.JSONException e) {
			org.json.JSONObject json = new org.json.JSONObject();
			try {
				json.put("errCode", "2222");
				json.put("errInfo", text);
			} catch (org.json.JSONException e1) {
				e1.printStackTrace();
			}
			return json.toString();
		}
	}
}
