package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A skill category with its certificates and the certificate chosen.
 */
public class SkillType implements Parcelable {

    private String text;
    private String value;
    private Certificate certificate;
    private List<Certificate> certificates;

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

    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    public List<Certificate> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    public SkillType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.text);
        dest.writeValue(this.value);
        dest.writeValue(this.certificate);
        dest.writeValue(this.certificates);
    }

    @SuppressWarnings("unchecked")
    protected SkillType(Parcel in) {
        this.text = (String) in.readValue(SkillType.class.getClassLoader());
        this.value = (String) in.readValue(SkillType.class.getClassLoader());
        this.certificate = (Certificate) in.readValue(SkillType.class.getClassLoader());
        this.certificates = (List<Certificate>) in.readValue(SkillType.class.getClassLoader());
    }

    public static final Creator<SkillType> CREATOR = new Creator<SkillType>() {
        public SkillType createFromParcel(Parcel source) {
            return new SkillType(source);
        }

        public SkillType[] newArray(int size) {
            return new SkillType[size];
        }
    };
}
