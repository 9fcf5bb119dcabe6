/*
 * Parcelable.Creator that Android uses to rebuild BaseObservable$$Parcelable wrappers from a
 * Parcel and to allocate arrays of them; each interface method delegates to a public helper.
 */
package com.cynefen.utils.databinding;

import android.os.Parcel;
import android.os.Parcelable;

public final class BaseObservableCreator implements Parcelable.Creator<BaseObservable$$Parcelable> {
    @Override
    public BaseObservable$$Parcelable createFromParcel(Parcel parcel) {
        return createBaseObservable(parcel);
    }

    @Override
    public BaseObservable$$Parcelable[] newArray(int n) {
        return createArray(n);
    }

    public BaseObservable$$Parcelable createBaseObservable(Parcel parcel$$8) {
        return new BaseObservable$$Parcelable(parcel$$8);
    }

    public BaseObservable$$Parcelable[] createArray(int n$$1) {
        // Array slots start as null.
        return new BaseObservable$$Parcelable[n$$1];
    }
}
