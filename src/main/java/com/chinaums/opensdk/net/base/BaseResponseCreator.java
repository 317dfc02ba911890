/*
 * Rebuilds a BaseResponse subclass from a Parcel. It reads the class name and JSON text in the
 * order writeToParcel wrote them, loads the class by name and parses the text with fromJsonString.
 * An unknown class name is logged and yields null.
 */
package com.chinaums.opensdk.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.opensdk.util.UmsLog;

final class BaseResponseCreator implements Parcelable.Creator {
    BaseResponseCreator() {
    }

    private static BaseResponse readResponse(Parcel source) {
        String clsName = source.readString();
        String rawJson = source.readString();
        //反序列化对象类型并还原
        Class cls;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            UmsLog.e("反序列化出错：", e);
            return null;
        }
        //使用原始JSON文本进行反序列化复原
        return BaseResponse.fromJsonString(rawJson, cls);
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return readResponse(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BaseResponse[size];
    }
}
