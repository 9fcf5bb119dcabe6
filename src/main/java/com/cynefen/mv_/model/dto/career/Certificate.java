package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A certificate of a skill category.
 */
public class Certificate implements Parcelable {

    private String key;
    private String text;
    private String value;
    private String tips;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Certificate() {
    }

    public Certificate(String text, String key, String value, String tips) {
        this.text = text;
        this.key = key;
        this.value = value;
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.key);
        dest.writeValue(this.text);
        dest.writeValue(this.value);
        dest.writeValue(this.tips);
    }

    @SuppressWarnings("unchecked")
    protected Certificate(Parcel in) {
        this.key = (String) in.readValue(Certificate.class.getClassLoader());
        this.text = (String) in.readValue(Certificate.class.getClassLoader());
        this.value = (String) in.readValue(Certificate.class.getClassLoader());
        this.tips = (String) in.readValue(Certificate.class.getClassLoader());
    }

    public static final Creator<Certificate> CREATOR = new Creator<Certificate>() {
        public Certificate createFromParcel(Parcel source) {
            return new Certificate(source);
        }

        public Certificate[] newArray(int size) {
            return new Certificate[size];
        }
    };
}
