/*
 * Rebuilds SlidingPanel.SavedState objects from a Parcel and allocates arrays of them, as
 * Parcelable.Creator requires for restoring saved view state.
 */
package com.mivorio.dev164625.app160239;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel p) {
			return new SlidingPanel.SavedState(p);
	}

	@Override
	public final Object[] newArray(int size) {
			return new SlidingPanel.SavedState[size];
	}

	SavedStateCreator() {
	}
}
