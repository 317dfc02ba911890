/*
 * Persists search history through HistoryStore under fixed keys. Business codes are stored as one
 * comma-joined string, while the fuzzy-search input tip, the monitor version and the signature are
 * stored as plain strings. Reads reverse the same encoding.
 */
package cn.welbera.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 本地存储历史搜索记录
 */
public final class HistoryCodeStore {

	private Context context;

	public HistoryCodeStore(Context context) {
		this.context = context;
		store = new HistoryStore(context);
	}

	private HistoryStore store;
	private final String bizCodesKey = "HistoryBizCodes";
	private final String adsCodesKey = "HistoryAdsCodes";

	/**
	 * 获取商户搜索记录
	 */
	public final ArrayList<String> getBizCodes() {
		// Splits on commas and drops empty pieces, so a stored "a,,b" reads back as [a, b] and an
		// empty string reads back as an empty list.
		String s = this.store.getString(bizCodesKey);
		String[] vv = s.split(",");
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < vv.length; i++) {
			if (TextUtils.isEmpty(vv[i])) {
				continue;
			}
			result.add(vv[i]);
		}
		return result;
	}
	
	/**
	 * 保存模糊查询商户inputtip
	 * @param inputtip
	 */
	public final void saveAdsCode(String inputtip) {
		this.store.putValue(adsCodesKey, inputtip);
	}
	/**
	 * 保存监控版本和签名
	 * @param version
	 * @param signature
	 */
	public final void saveMonitorInfo(String version, String signature) {
		this.store.putValue("MonitorVersion", version);
		this.store.putValue("MonitorSignature", signature);
	}

	/**
	 * 保存商户搜索记录
	 * 
	 * @param codes
	 */
	public final void saveBizCodes(ArrayList<String> codes) {
		// Joins the codes with commas and no trailing separator; an empty list stores "", and a
		// code that contains a comma reads back as two entries.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < codes.size(); i++) {
			if (i == 0) {
				sb.append(codes.get(i));
			} else {
				sb.append(",").append(codes.get(i));
			}
		}
		this.store.putValue(bizCodesKey, sb.toString());
	}

	/**
	 * 获取模糊查询商户inputtip
	 */
	public final String getAdsCodes() {
		return this.store.getString(adsCodesKey);
	}
}
