package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A college of a university: its id, name and value.
 */
public class College implements Parcelable {

    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public College() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.name);
        dest.writeValue(this.value);
    }

    @SuppressWarnings("unchecked")
    protected College(Parcel in) {
        this.id = (String) in.readValue(College.class.getClassLoader());
        this.name = (String) in.readValue(College.class.getClassLoader());
        this.value = (String) in.readValue(College.class.getClassLoader());
    }

    public static final Creator<College> CREATOR = new Creator<College>() {
        public College createFromParcel(Parcel source) {
            return new College(source);
        }

        public College[] newArray(int size) {
            return new College[size];
        }
    };
}
