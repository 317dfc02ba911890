/*
 * Adds a fields JSON array to DynamicOperationBean to hold pin-pad unpack information. The array
 * stays null until setFields is called.
 */
package com.chinaums.opensdk.net.action.model;

import com.alibaba.fastjson.JSONArray;

/**
 * 描述：密码键盘拆包信息传递对象
 */
public class PasswordPinPadUnpackBean extends DynamicOperationBean {

    private JSONArray fields;

    public JSONArray getFields() {
        return fields;
    }

    public void setFields(JSONArray fields) {
        this.fields = fields;
    }
}
