/*
 * Carries one friend request (ids, a message, career, relation, an applied flag and an optional
 * social profile) as an Android Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR relies on that order to rebuild instances.
 */
package com.cynefen.mv_.model.dto.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.career.Career;

public class FriendRequest implements Parcelable {
    private String id;
    private String uid;
    private String message;
    private Career career;
    private Relation relation;
    private boolean applied;
    private SocialProfile socialProfile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Career getCareer() {
        return career;
    }

    public void setCareer(Career career) {
        this.career = career;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    /**
     * Wraps the field anew on each call, so a missing profile comes back as Optional.empty()
     * instead of null.
     */
    public Optional<SocialProfile> getSocialProfile() {
        return Optional.ofNullable(this.socialProfile);
    }

    public void setSocialProfile(SocialProfile socialProfile) {
        this.socialProfile = socialProfile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.message);
        // Nested values are written with flags 0 and may be null; writeParcelable records a null,
        // and readParcelable gives null back.
        dest.writeParcelable(this.career, 0);
        dest.writeParcelable(this.relation, 0);
        // The boolean is stored as one byte, 1 or 0, and read back with any nonzero byte meaning
        // true.
        dest.writeByte(applied ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.socialProfile, 0);
    }

    public FriendRequest() {
    }

    /**
     * Reads in exactly the write order; swapping any two reads would assign values to the wrong
     * fields or break reading of the nested parcelables. Class loaders let the nested Parcelable
     * types be found.
     */
    protected FriendRequest(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.message = in.readString();
        this.career = in.readParcelable(Career.class.getClassLoader());
        this.relation = in.readParcelable(Relation.class.getClassLoader());
        this.applied = in.readByte() != 0;
        this.socialProfile = in.readParcelable(SocialProfile.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<FriendRequest> CREATOR = new Creator<FriendRequest>() {
        @Override
        public FriendRequest createFromParcel(Parcel source) {
            return new FriendRequest(source);
        }

        @Override
        public FriendRequest[] newArray(int size) {
            return new FriendRequest[size];
        }
    };
}
