package com.cynefen.mv_.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynefen.CynefenApplication;
import com.cynefen.R;

/**
 * A job intention (category) as the intention list APIs return it and as IntentionStore keeps it
 * (name and code); passed between screens as a Parcelable extra.
 */
public class Intention implements Parcelable {

    private String name;
    private String code;

    public Intention() {
    }

    public Intention(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * The "any" entry of the picker: no code.
     */
    public static Intention any() {
        return new Intention(null, CynefenApplication.getInstance().getString(R.string.text_any));
    }

    /**
     * The "general" entry of the picker: no code.
     */
    public static Intention common() {
        return new Intention(null, CynefenApplication.getInstance().getString(R.string.text_general));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<Intention> CREATOR = new Creator<Intention>() {
        @Override
        public Intention createFromParcel(Parcel source) {
            return new Intention(source.readString(), source.readString());
        }

        @Override
        public Intention[] newArray(int size) {
            return new Intention[size];
        }
    };
}
