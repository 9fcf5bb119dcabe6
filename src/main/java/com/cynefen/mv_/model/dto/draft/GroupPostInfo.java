/*
 * Typed view of a group draft that maps post and comment fields onto the generic Draft slots data1
 * to data10, and sets the type to TYPE_GROUP on every construction. The COLUMN_ constants name the
 * slot behind each property, so queries can be written against the slot columns. Images are kept
 * in one slot as a single colon-joined string and are split back into a list when read. The list
 * of deleted images is held only in memory; it has no database field and is not stored with the
 * row.
 */
package com.cynefen.mv_.model.dto.draft;

import android.text.TextUtils;

import com.cynefen.data.common.Image;
import com.cynefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupPostInfo extends Draft {
    public static final String COLUMN_GROUP_ID = "data1";
    public static final String COLUMN_SUBJECT = "data2";
    public static final String COLUMN_CONTENT = "data3";
    public static final String COLUMN_IMAGES = "data4";
    public static final String COLUMN_ACTION = "data5";
    public static final String COLUMN_COMMENT_SUBJECT = "data6";
    public static final String COLUMN_POST_ID = "data7";
    public static final String COLUMN_COMMENT_ID = "data8";
    public static final String COLUMN_COMMENTER_NAME = "data9";
    public static final String COLUMN_COMMENT_CONTENT = "data10";

    private String mAction;
    private List<Image> mDeletedImages;
    /**
     * Placed between image entries; an entry that itself contains a colon comes back as several
     * entries once getImages splits the string.
     */
    private static final String IMAGE_SEPARATOR = ":";

    public GroupPostInfo() {
        setType(TYPE_GROUP);
    }

    /**
     * Copies slots data1 to data10 from a stored draft; data11 and data12 are not copied. The type
     * stays TYPE_GROUP whatever the source draft's type was, and a null draft yields an empty
     * group draft.
     */
    public GroupPostInfo(Draft draft) {
        this();
        if (draft != null) {
            setGroupId(draft.getData1());
            setSubject(draft.getData2());
            setContent(draft.getData3());
            setImages(draft.getData4());
            setAction(draft.getData5());
            setCommentSubject(draft.getData6());
            setPostId(draft.getData7());
            setCommentId(draft.getData8());
            setCommenterName(draft.getData9());
            setCommentContent(draft.getData10());
        }
    }

    public void setGroupId(String groupId) {
        setData1(groupId);
    }

    public void setSubject(String subject) {
        setData2(subject);
    }

    public void setContent(String content) {
        setData3(content);
    }

    public void setImages(String images) {
        // Null is stored as an empty string, so the slot is not null after this call and getImages
        // then returns an empty list.
        if (images == null) {
            images = "";
        }
        setData4(images);
    }

    /**
     * Passes the list through StringUtils.join with the colon separator, then through the null
     * check of setImages(String).
     */
    public void setImages(List<String> images) {
        setImages(StringUtils.join(images, IMAGE_SEPARATOR));
    }

    public String getGroupId() {
        return getData1();
    }

    public String getSubject() {
        return getData2();
    }

    public String getContent() {
        return getData3();
    }

    /**
     * Reads the same slot as getImages, but a null slot comes back as an empty string.
     */
    public String getRawImages() {
        String images = getData4();
        return images == null ? "" : images;
    }

    public List<String> getImages() {
        String images = getData4();
        List<String> list;
        // A null or empty slot gives an empty ArrayList; otherwise Arrays.asList gives a
        // fixed-size list, so callers cannot add or remove entries. Example: a.jpg:b.jpg yields
        // [a.jpg, b.jpg], and because String.split drops trailing empty entries, a.jpg: yields
        // [a.jpg].
        if (TextUtils.isEmpty(images)) {
            list = new ArrayList<>(0);
        } else {
            list = Arrays.asList(images.split(IMAGE_SEPARATOR));
        }
        return list;
    }

    public String getAction() {
        return getData5();
    }

    public void setAction(String action) {
        setData5(action);
    }

    public String getCommentSubject() {
        return getData6();
    }

    public void setCommentSubject(String commentSubject) {
        setData6(commentSubject);
    }

    public String getPostId() {
        return getData7();
    }

    public void setPostId(String postId) {
        setData7(postId);
    }

    public String getCommentId() {
        return getData8();
    }

    public void setCommentId(String commentId) {
        setData8(commentId);
    }

    public String getCommenterName() {
        return getData9();
    }

    public void setCommenterName(String commenterName) {
        setData9(commenterName);
    }

    public String getCommentContent() {
        return getData10();
    }

    public void setCommentContent(String commentContent) {
        setData10(commentContent);
    }

    /**
     * Null until setDeletedImages is called.
     */
    public List<Image> getDeletedImages() {
        return mDeletedImages;
    }

    public void setDeletedImages(List<Image> deletedImages) {
        mDeletedImages = deletedImages;
    }
}
