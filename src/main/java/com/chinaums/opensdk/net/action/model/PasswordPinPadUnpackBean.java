package com.chinaums.opensdk.net.action.model;

import com.alibaba.fastjson.b;

/**
 * 描述：密码键盘拆包信息传递对象
 */
public class PasswordPinPadUnpackBean extends DynamicOperationBean {

    private b fields;

    public b getFields() {
        return fields;
    }

    public void setFields(b fields) {
        this.fields = fields;
    }
}
