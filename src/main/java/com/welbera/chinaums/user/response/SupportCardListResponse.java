/*
 * Turns a supported-bank reply into supportBanks, one map per bank code. For a 0000 code it walks
 * supportBankDetail, keeps the first row for each bankCode and sets the later rows aside in daiji.
 * It then merges the card-type flags of those later rows into the kept ones.
 */
package com.welbera.chinaums.user.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;

public class SupportCardListResponse {
    public String errorCode;

    public String errorInfo;

    public ArrayList<Map<String, Object>> supportBanks;

    public void parseSupportCards(String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);

            this.errorCode = jsonObject.getString("errCode");
            this.errorInfo = jsonObject.getString("errInfo");

            if (!Common.isNullOrEmpty(errorCode) && this.errorCode.equalsIgnoreCase("0000")) {
                JSONArray detailList = jsonObject.optJSONArray("supportBankDetail");
                if (detailList != null && detailList.length() > 0) {
                    // supportBanks is created only when the array has rows. With another code, no
                    // array or an empty one, it keeps its previous value, which is null on a fresh
                    // object.
                    supportBanks = new ArrayList<Map<String, Object>>();
                    int count = detailList.length();
                    List<String> duplicatedItem = new ArrayList<String>();
                    ArrayList<Map<String, Object>> daiji = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < count; ++i) {
                        try {
                            JSONObject row = detailList.getJSONObject(i);
                            // bankCode is read with get, which throws when the key is absent, so
                            // such a row is logged and skipped. The other keys use optString and
                            // default to empty.
                            String bankCode = row.get("bankCode").toString();
                            Map<String, Object> item = new HashMap<String, Object>();

                            item.put("bankCode", bankCode);
                            item.put("bankName", row.optString("bankName"));
                            String cardType = row.optString("cardType");
                            item.put("cardType", row.optString("cardType"));
                            item.put("suptFun", row.optString("suptFun"));
                            // A cardType of 1 sets isSupportDaiji and 0 sets isSupportJieji; any
                            // other value sets neither flag.
                            if (cardType.equals("1")) {
                                item.put("isSupportDaiji", "1");
                            } else if (cardType.equals("0")) {
                                item.put("isSupportJieji", "1");
                            }

                            // Example: rows (B1, type 0) then (B1, type 1) give one entry B1 with
                            // isSupportJieji in supportBanks, and the second row goes to daiji to
                            // wait for the merge.
                            if (!duplicatedItem.contains(bankCode)) {
                                duplicatedItem.add(bankCode);
                                supportBanks.add(item);
                            } else {
                                daiji.add(item);
                            }

                        } catch (JSONException e) {
                            LogUtil.log("ResponseMyCardSupportCard JSONException = " + e.toString());
                        }
                    }

                    int s = supportBanks.size();
                    int daiji_size = daiji.size();

                    // merge the card-type flags of repeated bank codes into the first entry
                    for (int k = 0; k < s; k++) {
                        for (int i = 0; i < daiji_size; i++) {
                            if (daiji.get(i).get("bankCode").toString().equals(supportBanks.get(k).get("bankCode").toString())) {
                                if (daiji.get(i).containsKey("isSupportDaiji")) {
                                    supportBanks.get(k).put("isSupportDaiji", "1");
                                }
                                if (daiji.get(i).containsKey("isSupportJieji")) {
                                    supportBanks.get(k).put("isSupportJieji", "1");
                                }
                            }
                        }
                    }


                }
            }

        } catch (JSONException e) {
            LogUtil.log("ResponseMyCardSupportCard JSONException = " + e.getMessage());
        }

    }
}
