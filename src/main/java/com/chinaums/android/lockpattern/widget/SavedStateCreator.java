/*
 * Parcelable creator that rebuilds LockPatternView.SavedState objects from a Parcel and allocates
 * SavedState arrays of a requested size.
 */
package com.chinaums.android.lockpattern.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new LockPatternView.SavedState(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LockPatternView.SavedState[size];
	}
}
