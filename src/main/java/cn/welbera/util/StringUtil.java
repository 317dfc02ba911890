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
}
