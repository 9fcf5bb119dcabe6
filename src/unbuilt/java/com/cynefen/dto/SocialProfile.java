/*
 * A user's social profile that is an OrmLite row keyed by uid, an Android Parcelable and a
 * GroupPostData item. When snsAvatar is non-null, it takes the place of portraitBig, portraitSmall
 * and raw in their getters, while the stored fields stay unchanged. snsAvatar and actionTime are
 * not database columns. actionTime goes through the Parcel, but snsAvatar does not, so a parcelled
 * copy falls back to the stored portrait values.
 */
package com.cynefen.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.cynefen.dto.group.GroupPostData;

public class SocialProfile implements Parcelable, GroupPostData {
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
     * Not stored and not parcelled; it exists only on this in-memory object.
     */
    private String snsAvatar;

    public String getSnsAvatar() {
        return snsAvatar;
    }

    public void setSnsAvatar(String snsAvatar) {
        this.snsAvatar = snsAvatar;
    }

    public SocialProfile() {
    }

    public SocialProfile(String uid, String portraitBig, String portraitSmall, String name, String gender, boolean followed) {
        this.uid = uid;
        this.portraitBig = portraitBig;
        this.portraitSmall = portraitSmall;
        this.name = name;
        this.gender = gender;
        this.followed = followed;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPortraitBig() {
        // For example, with snsAvatar "a" and portraitBig "b", this returns "a"; with snsAvatar
        // null, it returns "b".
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

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * raw is replaced by snsAvatar the same way as the two portrait getters.
     */
    public String getRaw() {
        return snsAvatar != null ? snsAvatar : raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    /**
     * Not a database column, but it is written and read as the last Parcel value.
     */
    private long actionTime;
    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    /**
     * Returns the same constant for every instance.
     */
    @Override
    public int getDataType() {
        return 213;
    }

    /**
     * Prints the stored fields directly, not the snsAvatar-replaced getter values, and leaves out
     * snsAvatar and actionTime.
     */
    @Override
    public String toString() {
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

    /**
     * Writes values in a fixed order that the Parcel constructor reads back one by one. Adding,
     * removing or reordering a write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.portraitBig);
        dest.writeString(this.portraitSmall);
        dest.writeString(this.raw);
        dest.writeString(this.name);
        dest.writeString(this.gender);
        // Parcel has no boolean write here, so followed is packed as 1 or 0 and read back as any
        // nonzero byte meaning true.
        dest.writeByte(followed ? (byte) 1 : (byte) 0);
        dest.writeLong(actionTime);
    }

    /**
     * Package-private and called only by SocialProfileCreator; it reads in exactly the order
     * writeToParcel writes.
     */
    SocialProfile(Parcel in) {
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
     * Android looks up this static CREATOR field to unparcel instances, and it hands the work to
     * SocialProfileCreator.
     */
    public static final Parcelable.Creator<SocialProfile> CREATOR = new SocialProfileCreator();
}
