package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * A sub category of an issue type with the fields it asks for.
 */
public class IssueSubCategory implements Parcelable {

    private String text;
    private String value;
    private List<IssueField> fields;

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

    public List<IssueField> getFields() {
        return fields;
    }

    public void setFields(List<IssueField> fields) {
        this.fields = fields;
    }

    public IssueSubCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.text);
        dest.writeValue(this.value);
        dest.writeParcelable(Parcels.wrap(this.fields), flags);
    }

    @SuppressWarnings("unchecked")
    protected IssueSubCategory(Parcel in) {
        this.text = (String) in.readValue(IssueSubCategory.class.getClassLoader());
        this.value = (String) in.readValue(IssueSubCategory.class.getClassLoader());
        this.fields = Parcels.unwrap(in.readParcelable(IssueSubCategory.class.getClassLoader()));
    }

    public static final Creator<IssueSubCategory> CREATOR = new Creator<IssueSubCategory>() {
        public IssueSubCategory createFromParcel(Parcel source) {
            return new IssueSubCategory(source);
        }

        public IssueSubCategory[] newArray(int size) {
            return new IssueSubCategory[size];
        }
    };
}
