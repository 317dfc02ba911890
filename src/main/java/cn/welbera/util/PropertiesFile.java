package cn.welbera.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取一个properties文件（如PreInsConf.properties）；文件不存在或读不了时每个键都为null
 */
public class PropertiesFile {

	private final Properties properties = new Properties();

	public PropertiesFile(String filePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			properties.load(in);
		} catch (IOException e) {
			de.akquinet.android.androlog.Log.e("PropertiesFile", "load " + filePath + ": " + e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
