/*
 * Parses JSON into response subclasses and keeps the raw text. It also lets any subclass pass
 * through a Parcel as its class name followed by its JSON. fromJsonString never throws: when
 * parsing fails, it logs and falls back to a new instance made with the no-argument constructor.
 * If that also fails, it returns null.
 */
package com.chinaums.opensdk.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

public abstract class BaseResponse implements Parcelable, IResponse {

    /**
     * Delegates to BaseResponseCreator, which reads back the class name and rebuilds the exact
     * subclass, not a bare BaseResponse.
     */
    public static final Creator<BaseResponse> CREATOR = (Creator<BaseResponse>) new BaseResponseCreator();

    @JSONField(deserialize = false)
    public transient String _rawJson;

    public static <T extends BaseResponse> T fromJsonString(String jsonString, Class<T> responseClass) {
        BaseResponse response = null;
        try {
            response = JSON.parseObject(jsonString, responseClass);
            // If parsing yields null, this assignment throws. The catch below then applies the
            // same fallback as for malformed JSON.
            response._rawJson = jsonString;
        } catch (Exception e) {
            UmsLog.e("JSON报文解析出错：{}", jsonString);
            response = null;
            try {
                response = responseClass.newInstance();
            } catch (Exception e2) {
            }
        }
        return (T) response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this._rawJson != null ? this._rawJson : JSON.toJSONString(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters: BaseResponseCreator reads the class name first and the JSON second.
        dest.writeString(getClass().getName());
        dest.writeString(JsonUtils.convertObject2String(this));
    }

}
