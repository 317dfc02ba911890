/*
 * Builds the JSON request body for the business list and turns the list response into a map of
 * fields. The public request method delegates to the private builder with no location, and the
 * builder also adds client details read from ConfigInfo. The parser copies string fields, splits
 * the two comma-separated code fields into lists, and passes the raw ads code to ResourceManager
 * as a side effect.
 */
package cn.welbera.util;

import java.util.ArrayList;
import com.welbera.chinaums.common.cons.ConfigInfo;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 业务列表工具类
 * </pre>
 *
 */
public class BizListUtil {

    /**
     * 封装请求业务列表信息
     *
     * @param sysCode       系统编码
     * @param areaCode      商户签约城市编码
     * @param userCode      商户签约用户
     * @return 业务列表请求的json字符串
     */
    public static String buildPackAppListRequest(String sysCode, String areaCode, String userCode) {
        // Stays null if the builder throws; a JSONException is already handled inside the builder.
        String requestJson = null;
        try {
            // The location argument is null, and org.json's put with a null value removes the key,
            // so "areaLocation" is left out of the request.
            requestJson = buildPackAppListJson(sysCode, areaCode, userCode, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJson;
    }

    /**
     * 封装请求业务列表信息
     *
     * @param mczdCode   系统编码
     * @param areaCode   商户签约城市编码
     * @param mczdUserId 商户签约用户
     * @param areaLoc    addressComponent 地址内容
     * @return 业务列表请求的json字符串
     */
    private static String buildPackAppListJson(String mczdCode, String areaCode, String mczdUserId,
                                               JSONObject areaLoc) {
        JSONObject json = new JSONObject();
        try {
            json.put("sysCode", mczdCode);
            json.put("areaCode", areaCode);
            json.put("userCode", mczdUserId);
            json.put("areaLocation", areaLoc);
            json.put("clientType", ConfigInfo.getClientInfo().getClientType());
            json.put("clientVersion", ConfigInfo.getClientInfo().getClientVersion());
            json.put("clientReleaseState", ConfigInfo.getClientInfo().getClientReleaseState());
        } catch (JSONException e) {
            // Keys added before the failing put stay, so the returned JSON may lack later fields.
            e.printStackTrace();
        }
        LogUtil.log("getPackAppListJsonString()=" + json.toString());
        return json.toString();
    }

    /**
     * <pre>
     * 数据解析方法
     * 解析返回数据，并根据返回内容调用更新方法
     * </pre>
     *
     * @param dataStr 业务列表返回的json字符串
     * @return 解析结果，dataStr为null时返回null
     */
    public static HashMap<String, Object> parseBizListResponse(String dataStr) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        JSONObject obj = null;
        // A null input gives a null map rather than an empty one, so callers must check for null.
        if (dataStr == null) {
            map = null;
            return map;
        }
        try {
            // If the input is not valid JSON, the catch below returns the empty map.
            obj = new JSONObject(dataStr);

            map.put("code", JsonUtils.getStringWithoutHtml(obj, "code"));
            map.put("message", JsonUtils.getStringWithoutHtml(obj, "message"));
            map.put("bizListVer", JsonUtils.getStringWithoutHtml(obj, "bizListVer"));
            map.put("bizListResUrl", JsonUtils.getStringWithoutHtml(obj, "bizListResUrl"));
            map.put("bizListSignature", JsonUtils.getStringWithoutHtml(obj, "bizListSignature"));
            map.put("areaCode", JsonUtils.getStringWithoutHtml(obj, "areaCode"));
            String adsCodeStr = JsonUtils.getStringWithoutHtml(obj, "curAdsCode");
            // The resource directory is set before splitting, so it is updated even if a later
            // step fails.
            if (ResourceManager.getInstance() != null) {
                ResourceManager.getInstance().setResourceDir(adsCodeStr);
            }
            // For example, "a,b" gives ["a","b"], while an empty string gives one empty element.
            String[] adsCodeArray = adsCodeStr.split(",");
            // Copying into an ArrayList makes the list resizable, unlike the fixed-size view from
            // Arrays.asList.
            List<String> adsCodeList = new ArrayList<String>(Arrays.asList(adsCodeArray));
            map.put("curAdsCode", adsCodeList);

            String bizCodeStr = JsonUtils.getStringWithoutHtml(obj, "curBizCodes");
            String[] bizCodeArray = bizCodeStr.split(",");
            List<String> bizCodeList = new ArrayList<String>(Arrays.asList(bizCodeArray));
            map.put("curBizCodes", bizCodeList);

        } catch (JSONException e) {
            // Entries put before the failure stay in the returned map.
            e.printStackTrace();
        }
        return map;
    }
}
