/*
 * Builds the JSON request body for the business-list query and turns the server's reply into a
 * map. buildRequest delegates to buildRequestJson, which combines the caller's codes with client
 * info from ConfigInfo. parseBizListResponse reads each reply field through
 * JsonHelper.getHtmlText. As a side effect it also stores the ads code string in the
 * AppListControl singleton.
 */
package cn.welbera.util;

import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.util.JsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器json公共类
 *
 */
public final class ServerJsonUtil {
	
	/**
	 * 向服务器上送信息格式化
	 * 
	 * @param sysCode
	 * @param areaCode
	 * @param userCode
	 * @return 请求json串，出错时为null
	 */
	public static String buildRequest(String sysCode, String areaCode, String userCode) {
		// Any exception while building is printed and null returned.
		String jsonText = null;
		try {
			jsonText = buildRequestJson(sysCode, areaCode, userCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonText;
	}

	/**
	 * 从服务器返回的信息解析出正常返回的业务内容
	 * 
	 * @param jsonStr
	 * 
	 * @return 解析结果，jsonStr为null时为null
	 */
	public static HashMap<String, Object> parseBizListResponse(String jsonStr) {
		HashMap<String, Object> data = new HashMap<>();
		// Null input returns null. Otherwise a map is returned, partly filled if JSON parsing
		// fails midway.
		if (jsonStr == null) {
			return null;
		}
		try {
			JSONObject jsonObject;

			jsonObject = new JSONObject(jsonStr);
			String code = JsonHelper.getHtmlText(jsonObject, "code");
			data.put("code", code);

			String message = JsonHelper.getHtmlText(jsonObject, "message");
			data.put("message", message);

			String bizListVer = JsonHelper.getHtmlText(jsonObject, "bizListVer");
			data.put("bizListVer", bizListVer);

			String bizListResUrl = JsonHelper.getHtmlText(jsonObject, "bizListResUrl");
			data.put("bizListResUrl", bizListResUrl);

			String bizListSignature = JsonHelper.getHtmlText(jsonObject, "bizListSignature");
			data.put("bizListSignature", bizListSignature);
			
			String areaCode = JsonHelper.getHtmlText(jsonObject, "areaCode");
			data.put("areaCode", areaCode);
			
			String curAdsCode = JsonHelper.getHtmlText(jsonObject, "curAdsCode");
			if (AppListControl.getInstance() != null) {
				AppListControl.getInstance().setCurAdsCode(curAdsCode);
			}

			// The comma list is split into an ArrayList, so "A,B" becomes [A, B]. curAdsCode and
			// curBizCodes are stored as lists, the other keys as strings.
			String adsArray[] = curAdsCode.split(",");
			ArrayList<String> adsResult = new ArrayList<String>(Arrays.asList(adsArray));
			data.put("curAdsCode", adsResult);
			
			String curBizCodes = JsonHelper.getHtmlText(jsonObject, "curBizCodes");
			String bizCodes[] = curBizCodes.split(",");
			ArrayList<String> bizCodesResult = new ArrayList<String>(Arrays.asList(bizCodes));
			data.put("curBizCodes", bizCodesResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	private static String buildRequestJson(String sysCode, String areaCode, String userCode) {
		JSONObject object = new JSONObject();
		try {
			object.put("sysCode", sysCode);
			object.put("areaCode", areaCode);
			object.put("userCode", userCode);
			// org.json's put with a null value removes the key, so areaLocation does not appear in
			// the output.
			object.put("areaLocation", null);
			object.put("clientType", ConfigInfo.getClientInfo().getClientType());
			object.put("clientVersion", ConfigInfo.getClientInfo().getClientVersion());
			object.put("clientReleaseState",  ConfigInfo.getClientInfo().getClientReleaseState());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
