/*
 * The Parcelable.Creator for SocialProfile: it rebuilds an instance through the package-private
 * Parcel constructor, and newArray returns an array of nulls of the requested size.
 */
package com.cynefen.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialProfileCreator implements Parcelable.Creator<SocialProfile> {
    @Override
    public SocialProfile createFromParcel(Parcel source) {
        return new SocialProfile(source);
    }

    @Override
    public SocialProfile[] newArray(int size) {
        return new SocialProfile[size];
    }
}
