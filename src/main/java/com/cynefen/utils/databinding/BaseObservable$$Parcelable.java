/*
 * Carries a BaseObservable through an Android Parcel. A leading int marks null (-1) or present
 * (1). No fields follow it, so reading a present marker yields a new BaseObservable.
 * BaseObservableCreator rebuilds instances through the Parcel constructor.
 */
package com.cynefen.utils.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BaseObservable$$Parcelable implements Parcelable, ParcelWrapper<BaseObservable> {

    public static final BaseObservableCreator CREATOR = new BaseObservableCreator();
    private BaseObservable baseObservable$$0;

    /**
     * Must read in the order writeToParcel writes, so the marker int comes first.
     */
    public BaseObservable$$Parcelable(Parcel parcel$$1) {
        if (parcel$$1.readInt() == -1) {
            baseObservable$$0 = null;
        } else {
            baseObservable$$0 = readcom_cynefen_utils_databinding_BaseObservable(parcel$$1);
        }
    }

    public BaseObservable$$Parcelable(BaseObservable baseObservable$$2) {
        baseObservable$$0 = baseObservable$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        if (baseObservable$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writecom_cynefen_utils_databinding_BaseObservable(baseObservable$$0, parcel$$0, flags);
        }
    }

    private BaseObservable readcom_cynefen_utils_databinding_BaseObservable(Parcel parcel$$3) {
        return new BaseObservable();
    }

    /**
     * Writes nothing, so the marker is the only data stored for this type.
     */
    private void writecom_cynefen_utils_databinding_BaseObservable(BaseObservable baseObservable$$4, Parcel parcel$$5, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BaseObservable getParcel() {
        return baseObservable$$0;
    }

}
