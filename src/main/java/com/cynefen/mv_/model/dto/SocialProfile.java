/*
 * A user profile that is stored as an ORMLite row keyed by uid, passed between components as a
 * Parcelable, and used as the author part of group post data. Only the @DatabaseField fields are
 * persisted. actionTime travels only through a parcel, while snsAvatar and photo are neither
 * stored nor parcelled. A non-null snsAvatar overrides all three portrait getters. photo is an
 * Image built lazily from the stored URLs, and getAvatar falls back to a default drawable chosen
 * by gender.
 */
package com.cynefen.mv_.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.function.Function;
import com.annimon.stream.Optional;
import com.j256.ormlite.field.DatabaseField;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.group.GroupPostData;

public class SocialProfile implements Parcelable, GroupPostData {

    /**
     * uid is the primary key, so createOrUpdate with an existing uid replaces that row.
     */
    @DatabaseField(id = true, unique = true)
    private String uid;
    @DatabaseField
    private String portraitBig;
    @DatabaseField
    private String portraitSmall;
    @DatabaseField
    private String raw;
    @DatabaseField
    private String name;
    @DatabaseField
    private String gender;
    @DatabaseField
    private boolean followed;

    /**
     * Not a database column; it is carried only through writeToParcel and the Parcel constructor.
     */
    private long actionTime;
    /**
     * Delegates to the private Parcel constructor, which reads the fields in writeToParcel's
     * order.
     */
    public static final Creator<SocialProfile> CREATOR = new Creator<SocialProfile>() {
        @Override
        public SocialProfile createFromParcel(Parcel source) {
            return new SocialProfile(source);
        }

        @Override
        public SocialProfile[] newArray(int size) {
            return new SocialProfile[size];
        }
    };

    public String getSnsAvatar() {
        return snsAvatar;
    }

    public void setSnsAvatar(String snsAvatar) {
        this.snsAvatar = snsAvatar;
    }

    /**
     * A non-null value here replaces the result of getPortraitBig, getPortraitSmall and getRaw.
     */
    private String snsAvatar;

    public SocialProfile() {
    }

    /**
     * The portrait argument fills portraitBig; raw stays null.
     */
    public SocialProfile(String uid, String portrait, String portraitSmall, String name, String gender, boolean isFollowed) {
        this.uid = uid;
        this.portraitBig = portrait;
        this.portraitSmall = portraitSmall;
        this.name = name;
        this.gender = gender;
        this.followed = isFollowed;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPortraitBig() {
        // For example, snsAvatar "x" and portraitBig "y" give "x". toString, writeToParcel and
        // getPhoto still use the stored field.
        return snsAvatar != null ? snsAvatar : portraitBig;
    }

    public void setPortraitBig(String portraitBig) {
        this.portraitBig = portraitBig;
    }

    public String getPortraitSmall() {
        return snsAvatar != null ? snsAvatar : portraitSmall;
    }

    public void setPortraitSmall(String portraitSmall) {
        this.portraitSmall = portraitSmall;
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

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean isFollowed) {
        this.followed = isFollowed;
    }

    public String getRaw() {
        return snsAvatar != null ? snsAvatar : raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    @Override
    public int getDataType() {
        // Marks this object as the author part among group post data items.
        return TYPE_AUTHOR_PART;
    }

    @Override
    public String toString() {
        // Prints the stored fields directly, not the snsAvatar overrides, and leaves out
        // actionTime.
        return "SocialProfile{" +
                "uid='" + uid + '\'' +
                ", portraitBig='" + portraitBig + '\'' +
                ", portraitSmall='" + portraitSmall + '\'' +
                ", raw='" + raw + '\'' +
                ", name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", followed=" + followed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; reordering one side corrupts
        // every field after the change.
        dest.writeString(this.uid);
        dest.writeString(this.portraitBig);
        dest.writeString(this.portraitSmall);
        dest.writeString(this.raw);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        // The boolean is written as a single byte, and any non-zero byte reads back as true.
        dest.writeByte(followed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.actionTime);
    }

    private SocialProfile(Parcel in) {
        this.uid = in.readString();
        this.portraitBig = in.readString();
        this.portraitSmall = in.readString();
        this.raw = in.readString();
        this.name = in.readString();
        this.gender = in.readString();
        this.followed = in.readByte() != 0;
        this.actionTime = in.readLong();
    }

    /**
     * Not persisted or parcelled, so a profile loaded from the database or a parcel rebuilds it on
     * the first getPhoto call.
     */
    private Image photo;

    public Image getPhoto() {
        // Built once from the raw fields, which ignores snsAvatar. Later portrait setter calls do
        // not change the cached image unless setPhoto replaces it.
        if (photo == null) {
            photo = new Image();
            photo.setSmall(portraitSmall);
            photo.setLarge(portraitBig);
            photo.setRaw(raw);
        }

        return photo;
    }

    public void setPhoto(Image photo) {
        this.photo = photo;
    }

    public Optional<String> getGenderOp() {
        return Optional.ofNullable(gender);
    }

    public Image getAvatar() {
        // Does not call getPhoto, so unless photo was set or built earlier, this returns an image
        // of the gender's default drawable.
        return (photo != null) ? photo : new Image(getAvatarRes());
    }

    public int getAvatarRes() {
        return getGenderOp()
                .map(new Function<String, Integer>() {
                    @Override
                    public Integer apply(String input) {
                        // The first pair of strings selects the female drawable, the second pair
                        // the male drawable, and anything else the generic default; for example,
                        // "female" gives pic_default_avatar_female and "other" gives
                        // pic_default_avatar. A null gender reaches orElse and also gives the
                        // generic default.
                        return !"\u5973".equals(input)
                                && !"female".equals(input)
                                ? !"\u7537".equals(input)
                                && !"male".equals(input)
                                ? Integer.valueOf(R.drawable.pic_default_avatar)
                                : Integer.valueOf(R.drawable.pic_default_avatar_male)
                                : Integer.valueOf(R.drawable.pic_default_avatar_female);
                    }
                }).orElse(Integer.valueOf(R.drawable.pic_default_avatar));
    }
}
