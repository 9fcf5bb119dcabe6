/*
 * Group post that is filled from JSON by fastjson, stored as a row by ORMLite, and passed between
 * Android components as a Parcelable. Only the annotated fields are columns; the rendered texts,
 * updatedAt, the image list and firstUnreadComment live only in memory and in parcels. The detail,
 * digest and share texts are built lazily from content by processors from
 * GroupPostComment.createProcessor, each with its own raw resource, and are cached after the first
 * call. The cached digest is also turned into a Spanned when content is set. writeToParcel and the
 * Parcel constructor must keep the same field order, since a parcel carries no field names.
 */
package com.cynefen.mv_.model.dto.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.group.SpannableTagHandler;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

import org.kefirsf.bb.BBProcessorFactory;

public class GroupPost extends BaseValue implements Parcelable {
    /**
     * Primary key of the table; ORMLite uses the string post id directly instead of generating
     * one.
     */
    @DatabaseField(id = true, unique = true)
    private String pid;
    /**
     * Stored as a foreign reference column, while JSON fills it from the key poster.
     */
    @DatabaseField(foreign = true)
    @JSONField(name = "poster")
    private SocialProfile posterInfo;
    /**
     * Filled from the JSON key group; it has no database field, so it is lost when a post is
     * reloaded from the table.
     */
    @JSONField(name = "group")
    private Group group;
    @DatabaseField
    private String subject;
    @DatabaseField
    private String content;
    /**
     * Caches of processed content with no database field; a null value means not yet built.
     */
    private String escapedDetail;
    private String escapedDigest;
    /**
     * Built only in setContent and not written to the parcel, so it is null after unparcelling or
     * when ORMLite fills content directly, which its default field access does.
     */
    private Spanned escapedDigestSpan;
    @DatabaseField
    private Long createdAt;
    /**
     * Not persisted; getUpdatedAt turns a null into 0.
     */
    private Long updatedAt;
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
    private  int unreadCommentCount;
    @DatabaseField
    private String paid;
    @DatabaseField
    private long paCreatedAt;
    @DatabaseField
    private int readCount;




    /**
     * Memory- and parcel-only data, not stored in the table.
     */
    private FirstUnreadComment firstUnreadComment;

    private List<Image> images;

    private String shareContent;

    public GroupPost() {}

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
     * Content is assigned first because getEscapedDigest reads it. The cached digest is not
     * cleared here, so if one was already built the span comes from that older digest rather than
     * from the new content.
     */
    public void setContent(String content) {
        this.content = content;
        if (content != null) {
            String digest = getEscapedDigest();
            if (digest != null) {
                setEscapedDigestSpan(Html.fromHtml(digest, null, new SpannableTagHandler()));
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

    /**
     * Returns null while content is null; otherwise it processes content once with the detail
     * resource and returns the cached text on later calls.
     */
    public String getEscapedDetail() {
        String result;
        if (content == null) {
            result = null;
        } else {
            if (escapedDetail == null) {
                setEscapedDetail(GroupPostComment.createProcessor(R.raw.kefir_group_post_detail).process(content));
            }
            result = escapedDetail;
        }
        return result;
    }

    public void setEscapedDetail(String escapedDetail) {
        this.escapedDetail = escapedDetail;
    }

    /**
     * Same lazy pattern as getEscapedDetail, using the digest resource; setContent relies on it to
     * build the digest span.
     */
    public String getEscapedDigest() {
        String result;
        if (content == null) {
            result = null;
        } else {
            if (escapedDigest == null) {
                setEscapedDigest(GroupPostComment.createProcessor(R.raw.kefir_group_post_digest).process(content));
            }
            result = escapedDigest;
        }
        return result;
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

    /**
     * Autoboxes 0 when no update time was set, so callers never receive null.
     */
    public Long getUpdatedAt() {
        return updatedAt != null ? updatedAt : 0;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }


    /**
     * Clamps the stored count and writes it back to the field, so the corrected value is also what
     * gets parcelled. Example: liked with likeCount -2 or 0 gives 1; not liked with -3 gives 0;
     * liked with 5 stays 5.
     */
    public int getLikeCount() {
        if(this.isLiked() && this.likeCount < 1) {
            this.likeCount = 1;
        }
        else if(this.likeCount < 0) {
            this.likeCount = 0;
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

    /**
     * Same lazy pattern as the other processed texts, using the share-content resource; null
     * content gives null.
     */
    public String getShareContent() {
        String result;
        if (content == null) {
            result = null;
        } else {
            if (shareContent == null) {
                setShareContent(GroupPostComment.createProcessor(R.raw.kefir_group_post_share_content).process(content));
            }
            result = shareContent;
        }
        return result;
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

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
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
        dest.writeValue(this.createdAt);
        dest.writeValue(this.updatedAt);
        dest.writeInt(this.likeCount);
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        dest.writeByte(deleted ? (byte) 1 : (byte) 0);
        dest.writeByte(favorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unreadCommentCount);
        dest.writeString(this.paid);
        dest.writeLong(this.paCreatedAt);
        dest.writeInt(this.readCount);
        dest.writeParcelable(this.firstUnreadComment, 0);
        dest.writeTypedList(images);
        dest.writeString(this.shareContent);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * field.
     */
    protected GroupPost(Parcel in) {
        this.pid = in.readString();
        this.posterInfo = in.readParcelable(SocialProfile.class.getClassLoader());
        this.group = in.readParcelable(Group.class.getClassLoader());
        this.subject = in.readString();
        this.content = in.readString();
        this.escapedDetail = in.readString();
        this.escapedDigest = in.readString();
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.updatedAt = (Long) in.readValue(Long.class.getClassLoader());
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
        // Pairs with writeTypedList and uses Image.CREATOR to rebuild each entry.
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.shareContent = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild posts from a parcel.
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
