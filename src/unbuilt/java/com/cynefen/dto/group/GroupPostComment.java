/*
 * Holds one comment on a group post: it is read from JSON, stored through ORMLite, written to a
 * Parcel, and serves as a list item through GroupPostData. Its content is BB code and may contain
 * a [quote]...[/quote] block when the comment replies to another. getReplyQuoteContent finds that
 * block once with a regex and caches the result, and the digest getters strip the block before
 * processing. Each escaped form is built lazily with its own raw-resource processor configuration
 * and cached in its own field. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.cynefen.dto.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.cynefen.CyneFenApplication;
import com.cynefen.dto.SocialProfile;
import com.cynefen.dto.api.BaseValue;
import com.cynefen.dto.common.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kefirsf.bb.BBProcessorFactory;
import org.kefirsf.bb.TextProcessor;

public class GroupPostComment extends BaseValue implements Parcelable, GroupPostData {
    /**
     * The id is filled from the JSON key cid and is the ORMLite id column.
     */
    @DatabaseField(id = true, unique = true)
    @JSONField(name = "cid")
    private String id;
    /**
     * commenter and post are stored as foreign keys to their own tables.
     */
    @DatabaseField(foreign = true)
    private SocialProfile commenter;
    @DatabaseField(foreign = true)
    private GroupPost post;
    @DatabaseField
    private String content;
    /**
     * These escaped fields are caches filled by their getters on the first call, with null meaning
     * not built yet; none of them is a database column.
     */
    private String escapedDetail;
    private String escapedDigest;
    private String escapedDigestForDetail;
    private String escapedReplyQuote;
    private String escapedReplyConent;
    /**
     * Not persisted; getDataType chooses the item type by whether this list holds any images.
     */
    private List<Image> images;
    @DatabaseField
    private Long createdAt;
    @DatabaseField
    private int likeCount;
    @DatabaseField
    private boolean liked;
    @DatabaseField
    private boolean deleted;
    // 针对回复消息的特殊字段
    private Boolean hasReplyQuoteContent;
    /**
     * Holds the text inside the quote block, or null. hasReplyQuoteContent above stays null until
     * getReplyQuoteContent has searched, then becomes true or false, so the search runs only once.
     */
    private String replyQuoteContent;

    /**
     * mid and mUpdatedAt are not database columns, but both are written to the Parcel.
     */
    private String mid;
    private long mUpdatedAt;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getmUpdatedAt() {
        return mUpdatedAt;
    }

    public void setmUpdatedAt(long mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public GroupPostComment() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SocialProfile getCommenter() {
        return commenter;
    }

    public void setCommenter(SocialProfile commenter) {
        this.commenter = commenter;
    }

    public GroupPost getPost() {
        return post;
    }

    public void setPost(GroupPost post) {
        this.post = post;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Applies the same correction as GroupPost.getLikeCount: a liked comment shows at least 1,
     * otherwise the count is at least 0, and the corrected value is stored back.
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

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getEscapedDetail() {
        if (this.content == null) {
            return null;
        }

        // Built once from the whole content, quote block included, with each space turned into
        // &nbsp;.
        if (this.escapedDetail == null) {
            setEscapedDetail(BBProcessorFactory.getInstance().create(CyneFenApplication.getInstance().getResources().openRawResource(2131296265)).process(this.content).replace(" ", "&nbsp;"));
        }

        return escapedDetail;
    }

    public void setEscapedDetail(String escapedDetail) {
        this.escapedDetail = escapedDetail;
    }

    /**
     * Unlike getEscapedDetail, the digest drops the quote block first: for "[quote]hi[/quote] ok"
     * the processor sees " ok".
     */
    public String getEscapedDigest() {
        if (this.content == null) {
            return null;
        }

        if (escapedDigest == null) {
            TextProcessor processor = BBProcessorFactory.getInstance().create(CyneFenApplication.getInstance().getResources().openRawResource(2131296266));
            // content is known to be non-null here, which the regex search in getReplyQuoteContent
            // needs. replaceFirst uses the pattern's source, so it removes everything from the
            // first [quote] to the last [/quote], tags included. For "[quote]a[/quote] b
            // [quote]c[/quote] d" only " d" is left.
            if (this.getReplyQuoteContent() != null) {
                // 回复评论：去掉引用部分后再生成摘要
                setEscapedDigest(processor.process(this.content.replaceFirst(REPLY_QUOTE_PATTERN.pattern(), "")));
            } else {
                setEscapedDigest(processor.process(this.content));
            }
        }

        return escapedDigest;
    }

    /**
     * Works like getEscapedDigest but uses its own BB configuration, and spaces become &nbsp;
     * after processing.
     */
    public String getEscapedDigestForDetail() {
        if (this.content == null) {
            return null;
        }

        // escapedDigestForDetail is not written to the Parcel, so after unparceling it is rebuilt
        // on the first call.
        if (escapedDigestForDetail == null) {
            TextProcessor processor = BBProcessorFactory.getInstance().create(CyneFenApplication.getInstance().getResources().openRawResource(2131296267));

            if (this.getReplyQuoteContent() != null) {
                // 回复评论：去掉引用部分后再生成摘要
                setEscapedDigestForDetail(processor.process(this.content.replaceFirst(REPLY_QUOTE_PATTERN.pattern(), "")).replace(" ", "&nbsp;"));
            } else {
                setEscapedDigestForDetail(processor.process(this.content).replace(" ", "&nbsp;"));
            }
        }

        return escapedDigestForDetail;
    }

    public String getEscapedReplyQuote() {
        // Returns null both when there is no content and when the content has no quote block.
        // Otherwise it processes only the text inside the quote, with its own configuration.
        if (this.content == null || this.getReplyQuoteContent() == null) {
            return null;
        }

        if (escapedReplyQuote == null) {
            setEscapedReplyQuote(BBProcessorFactory.getInstance().create(CyneFenApplication.getInstance().getResources().openRawResource(2131296269)).process(this.replyQuoteContent));
        }

        return escapedReplyQuote;
    }

    public void setEscapedDigest(String escapedDigest) {
        this.escapedDigest = escapedDigest;
    }

    public void setEscapedDigestForDetail(String escapedDigestForDetail) {
        this.escapedDigestForDetail = escapedDigestForDetail;
    }

    public void setEscapedReplyQuote(String escapedReplyQuote) {
        this.escapedReplyQuote = escapedReplyQuote;
    }

    // 针对回复消息的特殊字段
    private static final Pattern REPLY_QUOTE_PATTERN = Pattern
            .compile("\\[quote\\]([\\w\\W]+)\\[/quote\\]");

    @Override
    public int getDataType() {
        // A null or empty image list gives TYPE_COMMENT_WITHOUT_IMAGE; one or more images give
        // TYPE_COMMENT_WITH_IMAGE.
        return images == null || images.size() == 0 ? GroupPostData.TYPE_COMMENT_WITHOUT_IMAGE
                : GroupPostData.TYPE_COMMENT_WITH_IMAGE;
    }

    /**
     * Searches content once and records the outcome in hasReplyQuoteContent, so later calls return
     * the cached group. Group 1 runs from just after the first [quote] to just before the last
     * [/quote], across line breaks, because [\w\W] matches any character. For example,
     * "[quote]a[/quote] b" gives "a". With no match the result stays null.
     */
    public String getReplyQuoteContent() {
        if (hasReplyQuoteContent == null) {
            Matcher matcher = REPLY_QUOTE_PATTERN.matcher(content);
            if (matcher.find()) {
                replyQuoteContent = matcher.group(1);
            }
            hasReplyQuoteContent = (replyQuoteContent != null);
        }
        return replyQuoteContent;
    }


    /**
     * 获取回复评论内容经 BB 码处理后的文字
     */
    public String getEscapedReplyContent() {

        // Processes the whole content, quote block included, with its own configuration, unlike
        // the digests, which strip the block.
        if (this.content == null) {
            return null;
        }

        if (escapedReplyConent == null) {
            setEscapedReplyConent(BBProcessorFactory.getInstance().create(CyneFenApplication.getInstance().getResources().openRawResource(2131296264)).process(this.content));
        }

        return escapedReplyConent;
    }

    public void setEscapedReplyConent(String escapedReplyContent) {
        this.escapedReplyConent = escapedReplyContent;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; escapedDigestForDetail
        // is not written, and commenter and post pass the caller's flags on.
        dest.writeString(this.id);
        dest.writeParcelable(this.commenter, flags);
        dest.writeParcelable(this.post, flags);
        dest.writeString(this.content);
        dest.writeString(this.escapedDetail);
        dest.writeString(this.escapedDigest);
        dest.writeString(this.escapedReplyQuote);
        dest.writeString(this.escapedReplyConent);
        dest.writeTypedList(images);
        dest.writeValue(this.createdAt);
        dest.writeInt(this.likeCount);
        dest.writeByte(liked ? (byte) 1 : (byte) 0);
        dest.writeByte(deleted ? (byte) 1 : (byte) 0);
        // writeValue keeps all three states of hasReplyQuoteContent, so a comment that has not
        // been searched stays unsearched after unparceling.
        dest.writeValue(this.hasReplyQuoteContent);
        dest.writeString(this.replyQuoteContent);
        dest.writeString(this.mid);
        dest.writeLong(this.mUpdatedAt);
    }

    /**
     * Reads the fields back in writeToParcel's order; CREATOR calls this constructor.
     */
    GroupPostComment(Parcel in) {
        this.id = in.readString();
        this.commenter = in.readParcelable(SocialProfile.class.getClassLoader());
        this.post = in.readParcelable(GroupPost.class.getClassLoader());
        this.content = in.readString();
        this.escapedDetail = in.readString();
        this.escapedDigest = in.readString();
        this.escapedReplyQuote = in.readString();
        this.escapedReplyConent = in.readString();
        // The images are read into a freshly created ArrayList instead of a list built by the
        // parcel.
        this.images = new ArrayList<Image>();
        in.readTypedList(images, Image.CREATOR);
        this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.deleted = in.readByte() != 0;
        this.hasReplyQuoteContent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.replyQuoteContent = in.readString();
        this.mid = in.readString();
        this.mUpdatedAt = in.readLong();
    }

    /**
     * Builds single comments through the package-private constructor, and arrays of comments on
     * request.
     */
    public static final Parcelable.Creator<GroupPostComment> CREATOR = new Parcelable.Creator<GroupPostComment>() {
        public GroupPostComment createFromParcel(Parcel source) {
            return new GroupPostComment(source);
        }

        public GroupPostComment[] newArray(int size) {
            return new GroupPostComment[size];
        }
    };
}
