package com.cynefen.mv_.model.dto.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The first comment of a post that the user has not read yet (its id and time), sent with the post.
 */
public class FirstUnreadComment implements Parcelable {

    private String cid;
    private Long createdAt;

    public FirstUnreadComment() {
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cid);
        dest.writeValue(this.createdAt);
    }

    protected FirstUnreadComment(Parcel in) {
        this.cid = in.readString();
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<FirstUnreadComment> CREATOR = new Creator<FirstUnreadComment>() {
        @Override
        public FirstUnreadComment createFromParcel(Parcel source) {
            return new FirstUnreadComment(source);
        }

        @Override
        public FirstUnreadComment[] newArray(int size) {
            return new FirstUnreadComment[size];
        }
    };
}
