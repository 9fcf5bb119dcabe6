/*
 * Carries a BindableBoolean through an Android Parcel. One int marks null (-1) or present (1), and
 * a present object is followed by its value, 1 for true or 0 for false. The Parcel constructor
 * reads in that same order, BindableBooleanCreator uses it to rebuild wrappers, and getParcel
 * hands back the wrapped object.
 */
package com.cynefen.utils.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class BindableBoolean$$Parcelable implements Parcelable, ParcelWrapper<BindableBoolean> {

    public static final BindableBooleanCreator CREATOR = new BindableBooleanCreator();
    private BindableBoolean bindableBoolean$$0;

    public BindableBoolean$$Parcelable(Parcel parcel$$1) {
        if (parcel$$1.readInt() == -1) {
            bindableBoolean$$0 = null;
        } else {
            bindableBoolean$$0 = readcom_cynefen_utils_databinding_BindableBoolean(parcel$$1);
        }
    }

    public BindableBoolean$$Parcelable(BindableBoolean bindableBoolean$$2) {
        bindableBoolean$$0 = bindableBoolean$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A null object writes only the -1 marker, with no value after it.
        if (bindableBoolean$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writecom_cynefen_utils_databinding_BindableBoolean(bindableBoolean$$0, parcel$$0, flags);
        }
    }

    private BindableBoolean readcom_cynefen_utils_databinding_BindableBoolean(Parcel parcel$$3) {
        BindableBoolean bindableBoolean$$4 = new BindableBoolean();
        // Any int other than 1 reads as false, so a written 0 gives false.
        bindableBoolean$$4.value = (parcel$$3.readInt() == 1);
        return bindableBoolean$$4;
    }

    private void writecom_cynefen_utils_databinding_BindableBoolean(BindableBoolean bindableBoolean$$5, Parcel parcel$$6, int flags) {
        parcel$$6.writeInt(bindableBoolean$$5.value ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BindableBoolean getParcel() {
        return bindableBoolean$$0;
    }

}
