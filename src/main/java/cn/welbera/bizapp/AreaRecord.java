/*
 * Loads area records from the bundled asset "ums_ac" into serializable records with public fields.
 * The asset is a JSON array whose objects each carry areaCode, cityName, areaName, areaLevel and
 * provinceName strings.
 */
package cn.welbera.bizapp;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class AreaRecord implements Serializable {
	public String areaCode;
	public String areaName;
	public String areaLevel;
	public String cityName;
	public String provinceName;

	/**
	 * Returns the records in file order, or an empty list for an empty array. It returns null if
	 * the asset can't be read, isn't a JSON array, or has an element missing any of the five keys,
	 * since every failure lands in the one catch.
	 */
	public static List<AreaRecord> loadFromAssets(Context context) {
		List<AreaRecord> List10 = null;
		InputStream open = null;
		BufferedReader reader = null;
		StringBuffer tempStringBuffer = null;
		try {
			open = context.getAssets().open("ums_ac");
			reader = new BufferedReader(new InputStreamReader(open));
			tempStringBuffer = new StringBuffer();
			String jsonLine = null;
			// Lines are joined with no separator, which JSON tolerates between tokens.
			while ((jsonLine = reader.readLine()) != null) {
				tempStringBuffer.append(jsonLine);
			}
			List10 = new ArrayList<AreaRecord>();

			// 将读取的json数据转化为JSONArray
			JSONArray ja = new JSONArray(tempStringBuffer.toString());
			for (int n = 0; n < ja.length(); n++) {
				AreaRecord areaRecord = new AreaRecord();
				// 读取ja中的json数据 放入areaRecord
				areaRecord.areaCode = ja.getJSONObject(n).getString("areaCode");
				areaRecord.cityName = ja.getJSONObject(n).getString("cityName");
				areaRecord.areaName = ja.getJSONObject(n).getString("areaName");
				areaRecord.areaLevel = ja.getJSONObject(n).getString("areaLevel");
				areaRecord.provinceName = ja.getJSONObject(n).getString("provinceName");
				if (!List10.contains(areaRecord)) {
					List10.add(areaRecord);
				}
			}
		} catch (Exception ed) {
			ed.printStackTrace();
			// Any partly built list is dropped, so callers get null and never a truncated list.
			List10 = null;
		} finally {
			if (open != null) {
				try {
					open.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return List10;
	}
}
