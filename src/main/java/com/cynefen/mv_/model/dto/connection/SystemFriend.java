/*
 * Parcelable record for a system friend: uid, name, a pinyin sort key, photo and a cached first
 * letter. setNamePinYin may alter the key it stores, and FriendListData sorts system friends by
 * that key. getNameFirstCharacter derives the first letter from the stored key and keeps it. The
 * cached letter goes through the Parcel too, so a copy rebuilt from a Parcel keeps it.
 */
package com.cynefen.mv_.model.dto.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.cynefen.data.common.Image;
import com.cynefen.text.LetterIndex;

public class SystemFriend implements Parcelable {

    private String uid;//用户id
    private String name;//用户名
    private String namePinYin;
    private Image photo;//用户头像
    private String mFirstCharacterOfName;//名字首字母

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinYin() {
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        // If firstLetter returns LetterIndex.defaultIndex, the stored key becomes defaultIndex
        // followed by the given pinyin; otherwise the pinyin is kept as given. getNamePinYin can
        // therefore return more than was set.
        String firstLetter = LetterIndex.firstLetter(namePinYin);
        if (LetterIndex.defaultIndex.equals(firstLetter)) {
            this.namePinYin = firstLetter + namePinYin;
        } else {
            this.namePinYin = namePinYin;
        }
    }

    public Image getPhoto() {
        return photo;
    }

    public void setPhoto(Image photo) {
        this.photo = photo;
    }

    /**
     * Excluded from fastjson serialization, so the derived letter is not written out as a JSON
     * property.
     */
    @JSONField(serialize = false)
    public String getNameFirstCharacter() {
        // Computed from namePinYin on the first call and kept in the field; a null cache,
        // including a null read from a Parcel, makes the next call compute it.
        if (mFirstCharacterOfName != null) {
            return mFirstCharacterOfName;
        } else {
            this.mFirstCharacterOfName = LetterIndex.firstLetter(this.namePinYin);
            return mFirstCharacterOfName;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.namePinYin);
        dest.writeParcelable(this.photo, 0);
        dest.writeString(this.mFirstCharacterOfName);
    }

    public SystemFriend() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, with Image's class loader for the
     * photo.
     */
    protected SystemFriend(Parcel in) {
        this.uid = in.readString();
        this.name = in.readString();
        this.namePinYin = in.readString();
        this.photo = in.readParcelable(Image.class.getClassLoader());
        this.mFirstCharacterOfName = in.readString();
    }

    public static final Parcelable.Creator<SystemFriend> CREATOR = new Parcelable.Creator<SystemFriend>() {
        @Override
        public SystemFriend createFromParcel(Parcel source) {
            return new SystemFriend(source);
        }

        @Override
        public SystemFriend[] newArray(int size) {
            return new SystemFriend[size];
        }
    };
}
