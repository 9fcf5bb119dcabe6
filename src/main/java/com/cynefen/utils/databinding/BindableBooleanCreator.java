/*
 * Parcelable.Creator that rebuilds BindableBoolean$$Parcelable wrappers from a Parcel and
 * allocates arrays of them; both interface methods delegate to public helpers.
 */
package com.cynefen.utils.databinding;

import android.os.Parcel;
import android.os.Parcelable;

public final class BindableBooleanCreator implements Parcelable.Creator<BindableBoolean$$Parcelable> {
    @Override
    public BindableBoolean$$Parcelable createFromParcel(Parcel parcel) {
        return createBindableBoolean(parcel);
    }

    @Override
    public BindableBoolean$$Parcelable[] newArray(int n) {
        return createArray(n);
    }

    public BindableBoolean$$Parcelable createBindableBoolean(Parcel parcel$$5) {
        // The constructor reads the null marker and, when the object is present, its value.
        return new BindableBoolean$$Parcelable(parcel$$5);
    }

    public BindableBoolean$$Parcelable[] createArray(int n$$1) {
        return new BindableBoolean$$Parcelable[n$$1];
    }
}
