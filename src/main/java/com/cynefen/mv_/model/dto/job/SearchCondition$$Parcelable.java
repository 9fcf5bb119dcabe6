package com.cynefen.mv_.model.dto.job;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import org.parceler.ParcelWrapper;

/**
 * Parcel form of SearchCondition, the class Parcels.wrap/unwrap look up by name (the internship
 * list hands the condition to its search settings page under "extra_data"). The condition travels
 * as its JSON text; null is written as a null string.
 */
public class SearchCondition$$Parcelable implements Parcelable, ParcelWrapper<SearchCondition> {

    public static final Creator<SearchCondition$$Parcelable> CREATOR = new Creator<SearchCondition$$Parcelable>() {
        @Override
        public SearchCondition$$Parcelable createFromParcel(Parcel parcel) {
            String json = parcel.readString();
            return new SearchCondition$$Parcelable(json == null ? null : JSON.parseObject(json, SearchCondition.class));
        }

        @Override
        public SearchCondition$$Parcelable[] newArray(int size) {
            return new SearchCondition$$Parcelable[size];
        }
    };

    private final SearchCondition searchCondition;

    public SearchCondition$$Parcelable(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(searchCondition == null ? null : JSON.toJSONString(searchCondition));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SearchCondition getParcel() {
        return searchCondition;
    }
}
