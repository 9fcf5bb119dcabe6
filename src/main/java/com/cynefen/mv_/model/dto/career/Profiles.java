package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.R;
import com.cynefen.data.common.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Personal info section: one segment with name, gender, birthday, address, contacts, photo and images.
 */
public class Profiles implements Parcelable {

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

    public Profiles() {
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
    protected Profiles(Parcel in) {
        this.segments = (List<Segment>) in.readValue(Profiles.class.getClassLoader());
    }

    public static final Creator<Profiles> CREATOR = new Creator<Profiles>() {
        public Profiles createFromParcel(Parcel source) {
            return new Profiles(source);
        }

        public Profiles[] newArray(int size) {
            return new Profiles[size];
        }
    };

    public static class Segment implements Parcelable {

        private String id;
        private String name;
        private String gender;
        private Long birthday;
        private Address address;
        private String phone;
        private String email;
        private Image photo;
        private String snsAvatar;
        private List<Image> images;
        private String title;
        private String university;
        private String major;
        private String degree;
        private boolean profileNameEmpty;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public Long getBirthday() {
            return birthday;
        }

        public void setBirthday(Long birthday) {
            this.birthday = birthday;
        }

        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public Image getPhoto() {
            return photo;
        }

        public void setPhoto(Image photo) {
            this.photo = photo;
        }

        public String getSnsAvatar() {
            return snsAvatar;
        }

        public void setSnsAvatar(String snsAvatar) {
            this.snsAvatar = snsAvatar;
        }

        public List<Image> getImages() {
            return images;
        }

        public void setImages(List<Image> images) {
            this.images = images;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUniversity() {
            return university;
        }

        public void setUniversity(String university) {
            this.university = university;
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

        public boolean isProfileNameEmpty() {
            return profileNameEmpty;
        }

        public void setProfileNameEmpty(boolean profileNameEmpty) {
            this.profileNameEmpty = profileNameEmpty;
        }

        /** The photo, else the third-party avatar as an image, else null. */
        public Image getAvatar() {
            if (photo != null) {
                return photo;
            }
            if (snsAvatar != null && snsAvatar.length() > 0) {
                Image avatar = new Image();
                avatar.setSmall(snsAvatar);
                avatar.setRaw(snsAvatar);
                return avatar;
            }
            return null;
        }

        /** The default avatar for the gender ("男" / "女"), else the neutral one. */
        public int getAvatarRes() {
            if ("男".equals(gender)) {
                return R.drawable.pic_default_avatar_male;
            } else if ("女".equals(gender)) {
                return R.drawable.pic_default_avatar_female;
            }
            return R.drawable.pic_default_avatar;
        }

        public Optional<String> getGenderOp() {
            return Optional.ofNullable(gender);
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
            dest.writeValue(this.name);
            dest.writeValue(this.gender);
            dest.writeValue(this.birthday);
            dest.writeValue(this.address);
            dest.writeValue(this.phone);
            dest.writeValue(this.email);
            dest.writeValue(this.photo);
            dest.writeValue(this.snsAvatar);
            dest.writeValue(this.images);
            dest.writeValue(this.title);
            dest.writeValue(this.university);
            dest.writeValue(this.major);
            dest.writeValue(this.degree);
            dest.writeValue(this.profileNameEmpty);
        }

        @SuppressWarnings("unchecked")
        protected Segment(Parcel in) {
            this.id = (String) in.readValue(Segment.class.getClassLoader());
            this.name = (String) in.readValue(Segment.class.getClassLoader());
            this.gender = (String) in.readValue(Segment.class.getClassLoader());
            this.birthday = (Long) in.readValue(Segment.class.getClassLoader());
            this.address = (Address) in.readValue(Segment.class.getClassLoader());
            this.phone = (String) in.readValue(Segment.class.getClassLoader());
            this.email = (String) in.readValue(Segment.class.getClassLoader());
            this.photo = (Image) in.readValue(Segment.class.getClassLoader());
            this.snsAvatar = (String) in.readValue(Segment.class.getClassLoader());
            this.images = (List<Image>) in.readValue(Segment.class.getClassLoader());
            this.title = (String) in.readValue(Segment.class.getClassLoader());
            this.university = (String) in.readValue(Segment.class.getClassLoader());
            this.major = (String) in.readValue(Segment.class.getClassLoader());
            this.degree = (String) in.readValue(Segment.class.getClassLoader());
            this.profileNameEmpty = (boolean) in.readValue(Segment.class.getClassLoader());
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
