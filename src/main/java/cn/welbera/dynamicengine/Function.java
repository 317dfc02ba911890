/*
 * Parcelable description of one call from a page: the method name, the callback id used to answer
 * it, its params string and an extra data string. The callback id is what the bridge callbacks
 * pass to WebBridge.
 */
package cn.welbera.dynamicengine;

import android.os.Parcel;
import android.os.Parcelable;

public class Function implements Parcelable {
	private static final String TAG = Function.class.getSimpleName();
	private String method = null;
	private String callbackId = null;
	private String params = null;
	private String data;

	
	public static final Parcelable.Creator<Function> CREATOR = new FunctionCreator();
	
	public final String getMethod() {
		return this.method;
	}

	public final void setMethod(String methodName) {
		this.method = methodName;
	}

	public final String getCallbackId() {
		return this.callbackId;
	}

	/**
	 * Returns the same value as getCallbackId; there is no separate name field.
	 */
	public final String getCallbackName() {
		return this.callbackId;
	}

	public final void setCallbackId(String callbackId_s) {
		this.callbackId = callbackId_s;
	}

	public final String getParams() {
		return this.params;
	}
	
	public final void setData(String data) {
		this.data = data;
	}

	public final void setParams(String params_s) {
		this.params = params_s;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		//关键, 按照之前定义的顺序写
		dest.writeString(method);
		// FunctionCreator must read the four strings back in this exact order: method, callbackId,
		// data, params.
		dest.writeString(callbackId);
		dest.writeString(data);
		dest.writeString(params);
	}
}
