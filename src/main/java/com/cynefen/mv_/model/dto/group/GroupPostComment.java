/*
 * Holds one comment on a group post, filled from JSON and stored as an ORMLite row, and turns its
 * BB-code content into display strings on demand. Each escaped getter returns null when content is
 * null. Otherwise it builds its string once, using a processor from createProcessor, and keeps it
 * in a field. The digest getters and getEscapedReplyQuote first call getReplyQuoteContent, which
 * finds the quote block and records whether one exists, so the quote can be shown apart from the
 * rest of the text. The Parcelable methods write and read the fields in one fixed order.
 */
package com.cynefen.mv_.model.dto.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.api.BaseValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kefirsf.bb.BBProcessorFactory;
import org.kefirsf.bb.TextProcessor;

public class GroupPostComment extends BaseValue implements Parcelable, GroupPostData {

	/**
	 * Greedy, and [\w\W] also matches line breaks, so group 1 runs from the first opening tag to
	 * the last closing tag; for "[quote]a[/quote] hi" group 1 is "a".
	 */
	private static final Pattern REPLY_QUOTE_PATTERN = Pattern.compile("\\[quote\\]([\\w\\W]+)\\[/quote\\]");

	/**
	 * The JSON key "cid" fills id, which is also the primary key of the table.
	 */
	@JSONField(name = "cid")
	@DatabaseField(id = true, unique = true)
	private String id;
	
	@DatabaseField(foreign = true)
	private SocialProfile commenter;
	
	@DatabaseField(foreign = true)
	private GroupPost post;
	
	@DatabaseField
	private String content;
	
	/**
	 * These escaped fields and the quote cache below are not database columns; null means the
	 * value has not been built yet.
	 */
	private String escapedDetail;
	
	private String escapedDigest;
	
	private String escapedDigestForDetail;
	
	private String escapedReplyQuote;
	
	private String escapedReplyConent;
	
	private List<Image> images;
	
	@DatabaseField
	private Long createdAt;
	
	@DatabaseField
	private int likeCount;
	
	@DatabaseField
	private boolean liked;

	@DatabaseField
	private boolean deleted;

	/**
	 * Null until getReplyQuoteContent has scanned content, then records whether a quote was found,
	 * so the scan runs at most once.
	 */
	private Boolean hasReplyQuoteContent;
	
	private String replyQuoteContent;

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
	 * Clamps the stored count, writes the clamped value back, then returns it. Liked with a count
	 * of 0 gives 1, and liked with -2 also gives 1 because the first branch wins. Not liked with
	 * -2 gives 0.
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
		if (content == null) {
			return null;
		}
		// Built once. A later setContent keeps this cached value until setEscapedDetail(null)
		// clears it.
		if (escapedDetail == null) {
			setEscapedDetail(createProcessor(R.raw.kefir_group_post_detail).process(content));
		}
		return escapedDetail;
	}

	public void setEscapedDetail(String escapedDetail) {
		this.escapedDetail = escapedDetail;
	}

	public String getEscapedDigest() {
		if (content == null) {
			return null;
		}
		if (escapedDigest == null) {
			TextProcessor digestProcessor = createProcessor(R.raw.kefir_group_post_digest);
			// When a quote exists, replaceFirst removes the whole matched span, so
			// "[quote]a[/quote] hi" is processed as " hi".
			if (getReplyQuoteContent() != null) {
				setEscapedDigest(digestProcessor.process(content.replaceFirst(REPLY_QUOTE_PATTERN.pattern(), "")));
			} else {
				setEscapedDigest(digestProcessor.process(content));
			}
		}
		return escapedDigest;
	}

    public String getEscapedDigestForDetail() {
        if (content == null) {
            return null;
        }
        // Same steps as getEscapedDigest, but it uses its own resource and its own cache.
        if (escapedDigestForDetail == null) {
            TextProcessor digestProcessor = createProcessor(R.raw.kefir_group_post_digest_for_detail);
            if (getReplyQuoteContent() != null) {
                setEscapedDigestForDetail(digestProcessor.process(content.replaceFirst(REPLY_QUOTE_PATTERN.pattern(), "")));
            } else {
                setEscapedDigestForDetail(digestProcessor.process(content));
            }
        }
        return escapedDigestForDetail;
    }

	public String getEscapedReplyQuote() {
		// Returns null when there is no quote. The processor runs only on the captured inner text,
		// not on the whole content.
		if (content == null || getReplyQuoteContent() == null) {
			return null;
		}
		if (escapedReplyQuote == null) {
			setEscapedReplyQuote(createProcessor(R.raw.kefir_group_post_reply_quote).process(replyQuoteContent));
		}
		return escapedReplyQuote;
	}

	public void setEscapedDigest(String escapedDigest) {
		this.escapedDigest = escapedDigest;
	}

    public void setEscapedDigestForDetail(String escapedDigest) {
        this.escapedDigestForDetail = escapedDigest;
    }

	public void setEscapedReplyQuote(String escapedReplyQuote) {
		this.escapedReplyQuote = escapedReplyQuote;
	}

	@Override
	public int getDataType() {
		// A null list and an empty list both give the without-image type.
		if (images != null && images.size() != 0) {
			return TYPE_COMMENT_WITH_IMAGE;
		}
		return TYPE_COMMENT_WITHOUT_IMAGE;
	}

	/**
	 * Expects content to be non-null; the escaped getters check this before they call it. After
	 * the first call the flag is set, so the cached result comes back, which is null when no quote
	 * was found.
	 */
	public String getReplyQuoteContent() {
		if (hasReplyQuoteContent == null) {
			Matcher matcher = REPLY_QUOTE_PATTERN.matcher(content);
			if (matcher.find()) {
				replyQuoteContent = matcher.group(1);
			}
			hasReplyQuoteContent = (replyQuoteContent != null) ? true : false;
		}
		return replyQuoteContent;
	}

	public String getEscapedReplyContent() {
		if (content == null) {
			return null;
		}
		if (escapedReplyConent == null) {
			setEscapedReplyConent(createProcessor(R.raw.kefir_group_post_comment_reply_content).process(content));
		}
		return escapedReplyConent;
	}

	public void setEscapedReplyConent(String escapedReplyConent) {
		this.escapedReplyConent = escapedReplyConent;
	}

	/**
	 * Builds a new TextProcessor from a raw-resource configuration on every call, which is why the
	 * getters cache the output. The finally block closes the stream even if create throws, and it
	 * ignores an IOException from close.
	 */
	public static TextProcessor createProcessor(int resId) {
		InputStream stream = CynefenApplication.getInstance().getResources().openRawResource(resId);
		try {
			return BBProcessorFactory.getInstance().create(stream);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				// nothing more to do
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the Parcel constructor field for field. escapedDigestForDetail is
	 * not written, so the copy rebuilds it on first use.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeParcelable(this.commenter, flags);
		dest.writeParcelable(this.post, flags);
		dest.writeString(this.content);
		dest.writeString(this.escapedDetail);
		dest.writeString(this.escapedDigest);
		dest.writeString(this.escapedReplyQuote);
		dest.writeString(this.escapedReplyConent);
		dest.writeTypedList(this.images);
		dest.writeValue(this.createdAt);
		dest.writeInt(this.likeCount);
		dest.writeByte(liked ? (byte) 1 : (byte) 0);
		dest.writeByte(deleted ? (byte) 1 : (byte) 0);
		// writeValue keeps the null state of the Boolean, so a comment that was never scanned
		// stays unscanned after the copy.
		dest.writeValue(this.hasReplyQuoteContent);
		dest.writeString(this.replyQuoteContent);
		dest.writeString(this.mid);
		dest.writeLong(this.mUpdatedAt);
	}

	private GroupPostComment(Parcel in) {
		this.id = in.readString();
		this.commenter = in.readParcelable(SocialProfile.class.getClassLoader());
		this.post = in.readParcelable(GroupPost.class.getClassLoader());
		this.content = in.readString();
		this.escapedDetail = in.readString();
		this.escapedDigest = in.readString();
		this.escapedReplyQuote = in.readString();
		this.escapedReplyConent = in.readString();
		// After unparceling, images is always a new list and never null.
		this.images = new ArrayList<Image>();
		in.readTypedList(this.images, Image.CREATOR);
		this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
		this.likeCount = in.readInt();
		this.liked = in.readByte() != 0;
		this.deleted = in.readByte() != 0;
		this.hasReplyQuoteContent = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.replyQuoteContent = in.readString();
		this.mid = in.readString();
		this.mUpdatedAt = in.readLong();
	}

	public static final Parcelable.Creator<GroupPostComment> CREATOR = new Parcelable.Creator<GroupPostComment>() {
		@Override
		public GroupPostComment createFromParcel(Parcel source) {
			return new GroupPostComment(source);
		}

		@Override
		public GroupPostComment[] newArray(int size) {
			return new GroupPostComment[size];
		}
	};
	
}
