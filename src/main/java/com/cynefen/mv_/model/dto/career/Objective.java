package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Job intent section: wished job kinds, title, city, intention and job-seeking status.
 */
public class Objective implements Parcelable {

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

    public Objective() {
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
    protected Objective(Parcel in) {
        this.segments = (List<Segment>) in.readValue(Objective.class.getClassLoader());
    }

    public static final Creator<Objective> CREATOR = new Creator<Objective>() {
        public Objective createFromParcel(Parcel source) {
            return new Objective(source);
        }

        public Objective[] newArray(int size) {
            return new Objective[size];
        }
    };

    public static class Segment implements Parcelable {

        private String id;
        private Address city;
        private String intentionId;
        private String intentionName;
        private List<String> jobKind;
        private String jobTitle;
        private String seekJobStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Address getCity() {
            return city;
        }

        public void setCity(Address city) {
            this.city = city;
        }

        public String getIntentionId() {
            return intentionId;
        }

        public void setIntentionId(String intentionId) {
            this.intentionId = intentionId;
        }

        public String getIntentionName() {
            return intentionName;
        }

        public void setIntentionName(String intentionName) {
            this.intentionName = intentionName;
        }

        public List<String> getJobKind() {
            return jobKind;
        }

        public void setJobKind(List<String> jobKind) {
            this.jobKind = jobKind;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getSeekJobStatus() {
            return seekJobStatus;
        }

        public void setSeekJobStatus(String seekJobStatus) {
            this.seekJobStatus = seekJobStatus;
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
            dest.writeValue(this.city);
            dest.writeValue(this.intentionId);
            dest.writeValue(this.intentionName);
            dest.writeValue(this.jobKind);
            dest.writeValue(this.jobTitle);
            dest.writeValue(this.seekJobStatus);
        }

        @SuppressWarnings("unchecked")
        protected Segment(Parcel in) {
            this.id = (String) in.readValue(Segment.class.getClassLoader());
            this.city = (Address) in.readValue(Segment.class.getClassLoader());
            this.intentionId = (String) in.readValue(Segment.class.getClassLoader());
            this.intentionName = (String) in.readValue(Segment.class.getClassLoader());
            this.jobKind = (List<String>) in.readValue(Segment.class.getClassLoader());
            this.jobTitle = (String) in.readValue(Segment.class.getClassLoader());
            this.seekJobStatus = (String) in.readValue(Segment.class.getClassLoader());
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
