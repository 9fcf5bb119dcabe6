package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A university picked or shown: its id, name, value and index, the section letter of a list.
 */
public class University implements Parcelable {

    private String id;
    private String name;
    private String value;
    private String index;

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

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public University() {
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
        dest.writeValue(this.index);
    }

    @SuppressWarnings("unchecked")
    protected University(Parcel in) {
        this.id = (String) in.readValue(University.class.getClassLoader());
        this.name = (String) in.readValue(University.class.getClassLoader());
        this.value = (String) in.readValue(University.class.getClassLoader());
        this.index = (String) in.readValue(University.class.getClassLoader());
    }

    public static final Creator<University> CREATOR = new Creator<University>() {
        public University createFromParcel(Parcel source) {
            return new University(source);
        }

        public University[] newArray(int size) {
            return new University[size];
        }
    };
}
