package com.cynefen.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

/**
 * The older version's profile (account centre, profile form, résumé apply). fastjson fills it from
 * the server's {"profile": {...}}; the two dates are epoch milliseconds. Parcelable: the résumé
 * apply screen hands it to the profile form in an intent.
 */
public class Profile implements Parcelable {
    private String name;
    private String username;
    private String email;
    private Integer education;
    private University university;
    private College college;
    private String major;
    private Long admissionDate;
    private Long graduationDate;
    private String zip;
    private String phone;
    private String gender;
    private String address;

    public Profile() {
    }

    protected Profile(Parcel in) {
        name = in.readString();
        username = in.readString();
        email = in.readString();
        education = (Integer) in.readValue(Integer.class.getClassLoader());
        String universityId = in.readString();
        String universityName = in.readString();
        if (universityId != null || universityName != null) {
            university = new University();
            university.setId(universityId);
            university.setName(universityName);
        }
        String collegeId = in.readString();
        String collegeName = in.readString();
        if (collegeId != null || collegeName != null) {
            college = new College();
            college.setId(collegeId);
            college.setName(collegeName);
        }
        major = in.readString();
        admissionDate = (Long) in.readValue(Long.class.getClassLoader());
        graduationDate = (Long) in.readValue(Long.class.getClassLoader());
        zip = in.readString();
        phone = in.readString();
        gender = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeValue(education);
        dest.writeString(university == null ? null : university.getId());
        dest.writeString(university == null ? null : university.getName());
        dest.writeString(college == null ? null : college.getId());
        dest.writeString(college == null ? null : college.getName());
        dest.writeString(major);
        dest.writeValue(admissionDate);
        dest.writeValue(graduationDate);
        dest.writeString(zip);
        dest.writeString(phone);
        dest.writeString(gender);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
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

    public Long getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(Long admissionDate) {
        this.admissionDate = admissionDate;
    }

    public DateTime getAdmissionDateTime() {
        return new DateTime(admissionDate);
    }

    public Long getGraduationDate() {
        return graduationDate;
    }

    public void setGraduationDate(Long graduationDate) {
        this.graduationDate = graduationDate;
    }

    public DateTime getGraduationDateTime() {
        return new DateTime(graduationDate);
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public static class University implements Parcelable {
        private String id;
        private String name;
        private String index;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public University() {
        }

        University(Parcel in) {
            id = in.readString();
            name = in.readString();
            index = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(index);
        }

        public static final Creator<University> CREATOR = new Creator<University>() {
            public University createFromParcel(Parcel in) {
                return new University(in);
            }

            public University[] newArray(int size) {
                return new University[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class College implements Parcelable {
        private String id;
        private String name;

        public College() {
        }

        College(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        public static final Creator<College> CREATOR = new Creator<College>() {
            public College createFromParcel(Parcel in) {
                return new College(in);
            }

            public College[] newArray(int size) {
                return new College[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
