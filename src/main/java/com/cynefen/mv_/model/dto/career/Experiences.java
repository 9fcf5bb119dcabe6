package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Experience section: internships, jobs and activities, each with a title, a subtitle (role), dates, content lines and images.
 */
public class Experiences implements Parcelable {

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

    public Experiences() {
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
    protected Experiences(Parcel in) {
        this.segments = (List<Segment>) in.readValue(Experiences.class.getClassLoader());
    }

    public static final Creator<Experiences> CREATOR = new Creator<Experiences>() {
        public Experiences createFromParcel(Parcel source) {
            return new Experiences(source);
        }

        public Experiences[] newArray(int size) {
            return new Experiences[size];
        }
    };

    public static class Segment implements Parcelable {

        private String id;
        private String title;
        private String subtitle;
        private Long startDate;
        private Long endDate;
        private List<String> content;
        private List<Image> images;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public Long getStartDate() {
            return startDate;
        }

        public void setStartDate(Long startDate) {
            this.startDate = startDate;
        }

        public Long getEndDate() {
            return endDate;
        }

        public void setEndDate(Long endDate) {
            this.endDate = endDate;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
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
            dest.writeValue(this.title);
            dest.writeValue(this.subtitle);
            dest.writeValue(this.startDate);
            dest.writeValue(this.endDate);
            dest.writeValue(this.content);
            dest.writeValue(this.images);
        }

        @SuppressWarnings("unchecked")
        protected Segment(Parcel in) {
            this.id = (String) in.readValue(Segment.class.getClassLoader());
            this.title = (String) in.readValue(Segment.class.getClassLoader());
            this.subtitle = (String) in.readValue(Segment.class.getClassLoader());
            this.startDate = (Long) in.readValue(Segment.class.getClassLoader());
            this.endDate = (Long) in.readValue(Segment.class.getClassLoader());
            this.content = (List<String>) in.readValue(Segment.class.getClassLoader());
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
