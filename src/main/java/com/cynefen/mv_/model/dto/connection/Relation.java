package com.cynefen.mv_.model.dto.connection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * How the user knows a friend (classmate, colleague, ...): a label and the value the server takes
 * (from R.array.relations "name-value" or the connection-relations.json file).
 */
public class Relation implements Serializable, Parcelable {
    private String name;
    private String value;

    public Relation() {
    }

    public Relation(String name, String value) {
        this.name = name;
        this.value = value;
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

    @Override
    public String toString() {
        return name;
    }

    /** Relations are alike by their name and value (the maybe-know list groups and filters its people by them). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Relation relation = (Relation) o;
        return Objects.equals(name, relation.name) && Objects.equals(value, relation.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<Relation> CREATOR = new Parcelable.Creator<Relation>() {
        @Override
        public Relation createFromParcel(Parcel source) {
            return new Relation(source.readString(), source.readString());
        }

        @Override
        public Relation[] newArray(int size) {
            return new Relation[size];
        }
    };
}
