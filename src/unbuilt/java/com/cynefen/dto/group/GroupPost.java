/*
 * Holds one group post: it is read from JSON, stored through ORMLite and written to a Parcel. The
 * raw post text in content is BB code. getEscapedDetail, getEscapedDigest and getShareContent each
 * turn that text into output with their own processor configuration, which they read from a raw
 * resource, and cache the result in a field. setContent builds the styled digest span from the
 * digest straight away. Counters and flags are plain fields, but getLikeCount corrects the like
 * count as it reads it. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.cynefen.dto.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.cynefen.CyneFenApplication;
import com.cynefen.dto.SocialProfile;
import com.cynefen.dto.api.BaseValue;
import com.cynefen.dto.common.Image;
import com.cynefen.helper.group.GroupPostTagHandler;

import java.util.List;

import org.kefirsf.bb.BBProcessorFactory;

public class GroupPost extends BaseValue implements Parcelable {
    /**
     * pid is the ORMLite id column, so rows are told apart by it alone.
     */
    @DatabaseField(id = true, unique = true)
    private String pid;
    /**
     * Stored as a foreign key to the SocialProfile table; in JSON it arrives under the key poster.
     */
    @DatabaseField(foreign = true)
    @JSONField(name = "poster")
    private SocialProfile posterInfo;
    /**
     * Filled from the JSON key group, but it has no DatabaseField, so it is not persisted.
     */
    @JSONField(name = "group")
    private Group group;
    @DatabaseField
    private String subject;
    @DatabaseField
    private String content;
    /**
     * Cache for getEscapedDetail; null means it has not been built yet. It is not a database
     * column.
     */
    private String escapedDetail;
    /**
     * Cache for getEscapedDigest, filled on the first call to that getter or through setContent.
     */
    private String escapedDigest;
    @DatabaseField
    private Long createdAt;
    @DatabaseField
    private int likeCount;
    @DatabaseField
    private boolean liked;
    @DatabaseField
    private int commentCount;
    @DatabaseField
    private boolean deleted;
    @DatabaseField
    private boolean favorite;
    @DatabaseField
    private int unreadCommentCount;
    @DatabaseField
    private String paid;
    @DatabaseField
    private long paCreatedAt;
    @DatabaseField
    private int readCount;
    /**
     * firstUnreadComment, images and shareContent have no DatabaseField, so a post loaded from the
     * database has them unset.
     */
    private FirstUnreadComment firstUnreadComment;
    private List<Image> images;
    private String shareContent;

    /**
     * Not written to the Parcel, so a post read back from one has no span until setContent runs
     * again.
     */
    private Spanned escapedDigestSpan;

    public GroupPost() {
        super();
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public SocialProfile getPosterInfo() {
        return posterInfo;
    }

    public void setPosterInfo(SocialProfile posterInfo) {
        this.posterInfo = posterInfo;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    /**
     * The field is assigned first because getEscapedDigest reads this.content. A null content
     * leaves any existing span untouched. The digest is parsed as HTML with no image getter, and
     * GroupPostTagHandler receives the tags that Html does not handle itself.
     */
    public void setContent(String content) {
        this.content = content;
        if (this.content != null) {
            String digest = getEscapedDigest();
            if (digest != null) {
                setEscapedDigestSpan(Html.fromHtml(digest,null, new GroupPostTagHandler()));
            }
        }
    }

    public int getUnreadCommentCount() {
        return unreadCommentCount;
    }

    public void setUnreadCommentCount(int unreadCommentCount) {
        this.unreadCommentCount = unreadCommentCount;
    }

    public FirstUnreadComment getFirstUnreadComment() {
        return firstUnreadComment;
    }

    public void setFirstUnreadComment(FirstUnreadComment firstUnreadComment) {
        this.firstUnreadComment = firstUnreadComment;
    }

    public String getEscapedDetail() {
        // With no content there is nothing to process, so the getter returns null and caches
        // nothing.
        if (this.content == null){
            return null;
        }

        // The processor is built on the first call only; after that the stored string is returned
        // as it is.
        if (this.escapedDetail == null) {
            // Every space in the processed output becomes &nbsp; so that runs of spaces survive
            // HTML rendering.
            setEscapedDetail(BBProcessorFactory.getInstance().create(CyneFenApplication.getInstance().getResources().openRawResource(2131296265)).process(this.content).replace(" ", "&nbsp;"));
        }
        return escapedDetail;
    }

    public void setEscapedDetail(String escapedDetail) {
        this.escapedDetail = escapedDetail;
    }

    public String getEscapedDigest() {
        if (this.content == null){
            return null;
        }

        // Same lazy build as getEscapedDetail, but with a different raw-resource configuration and
        // without the &nbsp; replacement.
        if (escapedDigest == null) {
            setEscapedDigest(BBProcessorFactory.getInstance().create(CyneFenApplication.getInstance().getResources().openRawResource(2131296266)).process(this.content));
        }

        return escapedDigest;
    }

    public void setEscapedDigest(String escapedDigest) {
        this.escapedDigest = escapedDigest;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Corrects the stored count as it reads it. A liked post shows at least 1, and no post shows
     * less than 0. For example, liked with likeCount 0 gives 1, and not liked with -2 gives 0. The
     * corrected value is written back to the field, so it is also what writeToParcel sends
     * afterwards.
     */
    public int getLikeCount() {

        if (isLiked() && likeCount < 1) {
            likeCount = 1;
        } else if (likeCount < 0) {
            likeCount = 0;
        }
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public long getPaCreatedAt() {
        return paCreatedAt;
    }

    public void setPaCreatedAt(long paCreatedAt) {
        this.paCreatedAt = paCreatedAt;
    }

    public String getShareContent() {
        if (this.content == null){
            return null;
        }

        // A third form of content, built once from its own configuration; like the other two forms
        // it stays null while content is null.
        if (shareContent == null) {
            setShareContent(BBProcessorFactory.getInstance().create(CyneFenApplication.getInstance().getResources().openRawResource(2131296270)).process(this.content));
        }
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public Spanned getEscapedDigestSpan() {
        return escapedDigestSpan;
    }

    public void setEscapedDigestSpan(Spanned escapedDigestSpan) {
        this.escapedDigestSpan = escapedDigestSpan;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pid);
        dest.writeParcelable(this.posterInfo, 0);
        dest.writeParcelable(this.group, 0);
        dest.writeString(this.subject);
        dest.writeString(this.content);
        dest.writeString(this.escapedDetail);
        dest.writeString(this.escapedDigest);
        // writeValue can carry a null createdAt, which writeLong could not.
        dest.writeValue(this.createdAt);
        dest.writeInt(this.likeCount);
        // Each boolean travels as one byte, 1 for true; the reader treats any nonzero byte as
        // true.
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        dest.writeByte(deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unreadCommentCount);
        dest.writeString(this.paid);
        dest.writeLong(this.paCreatedAt);
        dest.writeInt(this.readCount);
        dest.writeParcelable(this.firstUnreadComment, 0);
        // The list is written with its size, or with a null marker, so the reader can rebuild it
        // with Image.CREATOR.
        dest.writeTypedList(images);
        dest.writeString(this.shareContent);

    }

    /**
     * Mirrors writeToParcel. Every read must match the write at the same position, or every later
     * field is read wrongly.
     */
    protected GroupPost(Parcel in) {
        this.pid = in.readString();
        this.posterInfo = in.readParcelable(SocialProfile.class.getClassLoader());
        this.group = in.readParcelable(Group.class.getClassLoader());
        this.subject = in.readString();
        this.content = in.readString();
        this.escapedDetail = in.readString();
        this.escapedDigest = in.readString();
        // readValue returns null when null was written, so createdAt stays nullable across the
        // parcel.
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.commentCount = in.readInt();
        this.deleted = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
        this.unreadCommentCount = in.readInt();
        this.paid = in.readString();
        this.paCreatedAt = in.readLong();
        this.readCount = in.readInt();
        this.firstUnreadComment = in.readParcelable(FirstUnreadComment.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so images keeps its null
        // state.
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.shareContent = in.readString();
    }

    /**
     * Android uses CREATOR to build single posts and arrays of posts from a Parcel; single posts
     * come from the protected constructor.
     */
    public static final Parcelable.Creator<GroupPost> CREATOR = new Parcelable.Creator<GroupPost>() {
        public GroupPost createFromParcel(Parcel source) {
            return new GroupPost(source);
        }

        public GroupPost[] newArray(int size) {
            return new GroupPost[size];
        }
    };
}
