/*
 * Comment author, stored by ORMLite with uid as the key and mapped from JSON fields with an
 * account prefix. The avatar exists both as an Image and as a JSON string column, and each setter
 * fills the other only while that other is null. A commenter can be built from a SocialProfile,
 * which always gets role USER. The Parcel carries uid, name, role and avatar in that order.
 * Reading avatar back refills avatarString through its setter, though a later avatar change leaves
 * an existing string untouched.
 */
package com.cynefen.mv_.model.dto.live

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.StringDef
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.j256.ormlite.field.DatabaseField
import com.cynefen.data.common.Image
import com.cynefen.mv_.model.dto.SocialProfile
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 * 评论者
 */
class Commenter() : Parcelable {

    /**
     * Source-only marker that limits role to USER, GUEST or HOST for lint checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(USER, GUEST, HOST)
    annotation class Role

    /**
     * 头像.
     */
    @DatabaseField(useGetSet = true)
    var avatarString: String? = null
        set(avatarString) {
            field = avatarString
            // Parses only while avatar is empty, so a database load fills avatar but never
            // replaces one already set.
            if (null != avatarString && null == avatar) {
                avatar = JSON.parseObject(avatarString, Image::class.java)
            }
        }
    @JSONField(name = "accountAvatar")
    var avatar: Image? = null
        set(value) {
            field = value
            // This sets avatarString, whose setter then sees avatar non-null and skips reparsing,
            // which ends the mutual calls.
            if (null != avatar && null == avatarString) {
                avatarString = JSON.toJSONString(avatar)
            }
        }
    /**
     * 角色.
     */
    @Role
    @DatabaseField
    @JSONField(name = "accountRole")
    var role = USER
    /**
     * 用户中心UID.
     */
    @DatabaseField(id = true)
    @JSONField(name = "accountId")
    var uid: String? = null

    /**
     * 昵称.
     */
    @DatabaseField
    @JSONField(name = "accountName")
    var name: String? = null

    /**
     * Assigning avatar here also serialises it into avatarString.
     */
    constructor(socialProfile: SocialProfile) : this() {
        uid = socialProfile.uid
        name = socialProfile.name
        avatar = socialProfile.avatar
        role = USER
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uid)
        dest.writeString(this.name)
        dest.writeString(this.role)
        dest.writeParcelable(this.avatar, 0)
    }

    /**
     * Reads follow writeToParcel's order; the avatar setter regenerates avatarString.
     */
    constructor(parcel: Parcel) : this() {
        this.uid = parcel.readString()
        this.name = parcel.readString()
        this.role = parcel.readString()
        this.avatar = parcel.readParcelable<Image>(Image::class.java.classLoader)
    }

    companion object {

        const val USER = ""
        const val GUEST = "guest"
        const val HOST = "host"

        @JvmField val CREATOR: Parcelable.Creator<Commenter> = object : Parcelable.Creator<Commenter> {
            override fun createFromParcel(source: Parcel): Commenter {
                return Commenter(source)
            }

            override fun newArray(size: Int): Array<Commenter?> {
                // Slots are filled with fresh empty commenters rather than nulls.
                return Array<Commenter?>(size) { Commenter() }
            }
        }
    }
}
