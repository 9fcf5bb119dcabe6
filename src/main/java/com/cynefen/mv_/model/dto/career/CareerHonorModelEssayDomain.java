package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * A domain of honour model essays: its name and the tips shown for it (lines).
 */
public class CareerHonorModelEssayDomain implements Parcelable {

    private String name;
    private List<String> tips;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public CareerHonorModelEssayDomain() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.name);
        dest.writeValue(this.tips);
    }

    @SuppressWarnings("unchecked")
    protected CareerHonorModelEssayDomain(Parcel in) {
        this.name = (String) in.readValue(CareerHonorModelEssayDomain.class.getClassLoader());
        this.tips = (List<String>) in.readValue(CareerHonorModelEssayDomain.class.getClassLoader());
    }

    public static final Creator<CareerHonorModelEssayDomain> CREATOR = new Creator<CareerHonorModelEssayDomain>() {
        public CareerHonorModelEssayDomain createFromParcel(Parcel source) {
            return new CareerHonorModelEssayDomain(source);
        }

        public CareerHonorModelEssayDomain[] newArray(int size) {
            return new CareerHonorModelEssayDomain[size];
        }
    };
}
