/*
 * Parcelable creator that rebuilds LockPatternView.Cell objects from a Parcel and allocates Cell
 * arrays of a requested size.
 */
package com.chinaums.android.lockpattern.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class CellCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new LockPatternView.Cell(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LockPatternView.Cell[size];
	}
}
