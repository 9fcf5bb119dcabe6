package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Skills section: each skill with its category (and certificate), level, complement and images.
 */
public class Skills implements Parcelable {

    private List<Segment> segments;

    public List<Segment> getSegments() {
        return segments;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    /** The first segment, or null when there is none. */
    public Segment getFirstSegment() {
        return segments != null && segments.size() > 0 ? segments.get(0) : null;
    }

    public Optional<Segment> getFirstSegmentOp() {
        return Optional.ofNullable(getFirstSegment());
    }

    public Skills() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.segments);
    }

    @SuppressWarnings("unchecked")
    protected Skills(Parcel in) {
        this.segments = (List<Segment>) in.readValue(Skills.class.getClassLoader());
    }

    public static final Creator<Skills> CREATOR = new Creator<Skills>() {
        public Skills createFromParcel(Parcel source) {
            return new Skills(source);
        }

        public Skills[] newArray(int size) {
            return new Skills[size];
        }
    };

    public static class Segment implements Parcelable {

        private String id;
        private SkillType category;
        private String level;
        private String complement;
        private List<Image> images;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public SkillType getCategory() {
            return category;
        }

        public void setCategory(SkillType category) {
            this.category = category;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getComplement() {
            return complement;
        }

        public void setComplement(String complement) {
            this.complement = complement;
        }

        public List<Image> getImages() {
            return images;
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }

        public Segment() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeValue(this.category);
            dest.writeValue(this.level);
            dest.writeValue(this.complement);
            dest.writeValue(this.images);
        }

        @SuppressWarnings("unchecked")
        protected Segment(Parcel in) {
            this.id = (String) in.readValue(Segment.class.getClassLoader());
            this.category = (SkillType) in.readValue(Segment.class.getClassLoader());
            this.level = (String) in.readValue(Segment.class.getClassLoader());
            this.complement = (String) in.readValue(Segment.class.getClassLoader());
            this.images = (List<Image>) in.readValue(Segment.class.getClassLoader());
        }

        public static final Creator<Segment> CREATOR = new Creator<Segment>() {
            public Segment createFromParcel(Parcel source) {
                return new Segment(source);
            }

            public Segment[] newArray(int size) {
                return new Segment[size];
            }
        };
    }
}
