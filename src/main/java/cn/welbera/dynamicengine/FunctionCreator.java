/*
 * Rebuilds a Function from a Parcel by reading four strings in fixed order: method, callback id,
 * data, then params.
 */
package cn.welbera.dynamicengine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Function的Creator，配合Parcelable使用
 */
final class FunctionCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		// Parcel reads are positional, so the parcel must hold these strings in exactly this
		// order.
		Function f = new Function();
		f.setMethod(in.readString());
		f.setCallbackId(in.readString());
		f.setData(in.readString());
		f.setParams(in.readString());
		return f;
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new Function[size];
	}
}
