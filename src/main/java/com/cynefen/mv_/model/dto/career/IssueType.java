package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * An issue type with its sub categories and the one chosen.
 */
public class IssueType implements Parcelable {

    private String text;
    private String value;
    private IssueSubCategory subCategory;
    private List<IssueSubCategory> subCategories;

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

    public IssueSubCategory getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(IssueSubCategory subCategory) {
        this.subCategory = subCategory;
    }

    public List<IssueSubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<IssueSubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public IssueType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.text);
        dest.writeValue(this.value);
        dest.writeValue(this.subCategory);
        dest.writeValue(this.subCategories);
    }

    @SuppressWarnings("unchecked")
    protected IssueType(Parcel in) {
        this.text = (String) in.readValue(IssueType.class.getClassLoader());
        this.value = (String) in.readValue(IssueType.class.getClassLoader());
        this.subCategory = (IssueSubCategory) in.readValue(IssueType.class.getClassLoader());
        this.subCategories = (List<IssueSubCategory>) in.readValue(IssueType.class.getClassLoader());
    }

    public static final Creator<IssueType> CREATOR = new Creator<IssueType>() {
        public IssueType createFromParcel(Parcel source) {
            return new IssueType(source);
        }

        public IssueType[] newArray(int size) {
            return new IssueType[size];
        }
    };
}
