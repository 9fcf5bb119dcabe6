package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Education section of a career: one segment per school attended, latest first.
 */
public class Educations implements Parcelable {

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

    public Educations() {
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
    protected Educations(Parcel in) {
        this.segments = (List<Segment>) in.readValue(Educations.class.getClassLoader());
    }

    public static final Creator<Educations> CREATOR = new Creator<Educations>() {
        public Educations createFromParcel(Parcel source) {
            return new Educations(source);
        }

        public Educations[] newArray(int size) {
            return new Educations[size];
        }
    };

    public static class Segment implements Parcelable {

        private String id;
        private University university;
        private College college;
        private String major;
        private String degree;
        private Long startDate;
        private Long endDate;
        private List<String> course;
        private Gpa averagePoint;
        private String tutor;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public University getUniversity() {
            return university;
        }

        public void setUniversity(University university) {
            this.university = university;
        }

        public College getCollege() {
            return college;
        }

        public void setCollege(College college) {
            this.college = college;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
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

        public List<String> getCourse() {
            return course;
        }

        public void setCourse(List<String> course) {
            this.course = course;
        }

        public Gpa getAveragePoint() {
            return averagePoint;
        }

        public void setAveragePoint(Gpa averagePoint) {
            this.averagePoint = averagePoint;
        }

        public String getTutor() {
            return tutor;
        }

        public void setTutor(String tutor) {
            this.tutor = tutor;
        }

        public Optional<University> getUniversityOp() {
            return Optional.ofNullable(university);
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
            dest.writeValue(this.university);
            dest.writeValue(this.college);
            dest.writeValue(this.major);
            dest.writeValue(this.degree);
            dest.writeValue(this.startDate);
            dest.writeValue(this.endDate);
            dest.writeValue(this.course);
            dest.writeValue(this.averagePoint);
            dest.writeValue(this.tutor);
        }

        @SuppressWarnings("unchecked")
        protected Segment(Parcel in) {
            this.id = (String) in.readValue(Segment.class.getClassLoader());
            this.university = (University) in.readValue(Segment.class.getClassLoader());
            this.college = (College) in.readValue(Segment.class.getClassLoader());
            this.major = (String) in.readValue(Segment.class.getClassLoader());
            this.degree = (String) in.readValue(Segment.class.getClassLoader());
            this.startDate = (Long) in.readValue(Segment.class.getClassLoader());
            this.endDate = (Long) in.readValue(Segment.class.getClassLoader());
            this.course = (List<String>) in.readValue(Segment.class.getClassLoader());
            this.averagePoint = (Gpa) in.readValue(Segment.class.getClassLoader());
            this.tutor = (String) in.readValue(Segment.class.getClassLoader());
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

    /** Grade point average: the value reached out of the scale's maximum. */
    public static class Gpa implements Parcelable {

        private Float value;
        private Float max;

        public Float getValue() {
            return value;
        }

        public void setValue(Float value) {
            this.value = value;
        }

        public Float getMax() {
            return max;
        }

        public void setMax(Float max) {
            this.max = max;
        }

        public Gpa() {
        }

        public Gpa(Float value, Float max) {
            this.value = value;
            this.max = max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.value);
            dest.writeValue(this.max);
        }

        @SuppressWarnings("unchecked")
        protected Gpa(Parcel in) {
            this.value = (Float) in.readValue(Gpa.class.getClassLoader());
            this.max = (Float) in.readValue(Gpa.class.getClassLoader());
        }

        public static final Creator<Gpa> CREATOR = new Creator<Gpa>() {
            public Gpa createFromParcel(Parcel source) {
                return new Gpa(source);
            }

            public Gpa[] newArray(int size) {
                return new Gpa[size];
            }
        };
    }
}
