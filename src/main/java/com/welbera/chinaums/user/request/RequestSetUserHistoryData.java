/*
 * Saves one user history record. This request implements IGetCommonInfo over
 * TransCommonHeaderData, so getInfo returns a single JSON string instead of an array. The header
 * comes first, then the data type, number, JSON detail and insert mode.
 */
package com.welbera.chinaums.user.request;

import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.request.IGetCommonInfo;

import org.json.JSONObject;

/**
 * @Description 保存用户历史数据请求
 */
public class RequestSetUserHistoryData extends TransCommonHeaderData implements IGetCommonInfo {
    //数据类型
    public String dataType;
    //插入数据
    public String dataNo;
    //Json数据
    public String dataDetail;
    //插入模式     0:单条数据由用户手动添加，1:多条数据为自动添加
    public String insertModel;

    @Override
    public String getFunctionTag() {
        return UmsConstant.FunctionTagTable.SET_USER_HISTORYDATA.getFunctionTag();
    }

    /**
     * Always returns null; no function name is supplied.
     */
    public String getFunctionName() {
        return null;
    }

    @Override
    public String getInfo() {
        JSONObject root = new JSONObject();
        addJson(root);
        try {
            root.put("dataType", dataType);
            root.put("dataNo", dataNo);
            // dataDetail is put as a string, so any JSON it holds is sent as escaped text, not as
            // a nested object.
            root.put("dataDetail", dataDetail);
            root.put("insertModel", insertModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }
}
