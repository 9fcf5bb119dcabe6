package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A model essay for an experience: its title and content.
 */
public class CareerExperienceModelEssay implements Parcelable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CareerExperienceModelEssay() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.title);
        dest.writeValue(this.content);
    }

    @SuppressWarnings("unchecked")
    protected CareerExperienceModelEssay(Parcel in) {
        this.title = (String) in.readValue(CareerExperienceModelEssay.class.getClassLoader());
        this.content = (String) in.readValue(CareerExperienceModelEssay.class.getClassLoader());
    }

    public static final Creator<CareerExperienceModelEssay> CREATOR = new Creator<CareerExperienceModelEssay>() {
        public CareerExperienceModelEssay createFromParcel(Parcel source) {
            return new CareerExperienceModelEssay(source);
        }

        public CareerExperienceModelEssay[] newArray(int size) {
            return new CareerExperienceModelEssay[size];
        }
    };
}
