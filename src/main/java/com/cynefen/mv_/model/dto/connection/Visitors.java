/*
 * Parcelable record of one visitor: uid, career, latest visit time and a visit count over the last
 * thirty days. The two Long fields are boxed and may be null, so they go through writeValue and
 * readValue rather than writeLong. The Parcel constructor must read fields in the order
 * writeToParcel writes them, and CREATOR uses it to rebuild instances.
 */
package com.cynefen.mv_.model.dto.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynefen.mv_.model.dto.career.Career;

/**
 * 谁看过我实体
 */
public class Visitors implements Parcelable {

    private String uid;
    private Career career;
    private Long latestVisitAt;
    private Long visitTimesInLastThirtyDays;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    public Long getLatestVisitAt() {
        return latestVisitAt;
    }

    public void setLatestVisitAt(Long latestVisitAt) {
        this.latestVisitAt = latestVisitAt;
    }

    public Long getVisitTimesInLastThirtyDays() {
        return visitTimesInLastThirtyDays;
    }

    public void setVisitTimesInLastThirtyDays(Long visitTimesInLastThirtyDays) {
        this.visitTimesInLastThirtyDays = visitTimesInLastThirtyDays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeParcelable(this.career, 0);
        // writeValue tags each value with its type, so a null Long is written as null and is read
        // back as null.
        dest.writeValue(this.latestVisitAt);
        dest.writeValue(this.visitTimesInLastThirtyDays);
    }

    public Visitors() {
    }

    protected Visitors(Parcel in) {
        this.uid = in.readString();
        this.career = in.readParcelable(Career.class.getClassLoader());
        // readValue returns Object, so the result is cast back to Long; a null written value comes
        // back as null.
        this.latestVisitAt = (Long) in.readValue(Long.class.getClassLoader());
        this.visitTimesInLastThirtyDays = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<Visitors> CREATOR = new Parcelable.Creator<Visitors>() {
        @Override
        public Visitors createFromParcel(Parcel source) {
            return new Visitors(source);
        }

        @Override
        public Visitors[] newArray(int size) {
            return new Visitors[size];
        }
    };
}
