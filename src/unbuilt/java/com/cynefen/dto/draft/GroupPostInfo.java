/*
 * Interprets a generic Draft row as a group post or comment draft, mapping data1 through data10 to
 * named fields such as group id, images, action and comment details. The no-argument constructor
 * marks the type as TYPE_GROUP, and the copy constructor starts from that, then pulls each slot
 * from an existing Draft. Images are kept in one slot as a colon-separated string, joined from a
 * list on write and split on read. A list of deleted images is held only in memory, outside the
 * stored slots.
 */
package com.cynefen.dto.draft;

import android.text.TextUtils;

import com.cynefen.dto.common.Image;
import com.cynefen.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupPostInfo extends Draft {
    
    /**
     * Query column names; each must agree with the slot its accessor pair uses, e.g. COLUMN_ACTION
     * is data5 because setAction writes through setData5.
     */
    public final static String COLUMN_GROUP_ID             = "data1";
    public final static String COLUMN_SUBJECT              = "data2";
    public final static String COLUMN_CONTENT              = "data3";
    public final static String COLUMN_IMAGES               = "data4";
    public final static String COLUMN_ACTION               = "data5";
    public final static String COLUMN_COMMENT_SUBJECT      = "data6";
    public final static String COLUMN_POST_ID              = "data7";
    public final static String COLUMN_COMMENT_ID           = "data8";
    public final static String COLUMN_COMMENTER_NAME       = "data9";
    public final static String COLUMN_COMMENT_CONTENT      = "data10";
    
    private final static String IMAGE_SEPARATOR            = ":";
    
    private String mAction;
    
    private List<Image> mDeletedImages;
    
    public GroupPostInfo() {
        setType(Draft.TYPE_GROUP);
    }
    
    /**
     * Calls this() first so type is TYPE_GROUP whatever the source holds; a null draft yields an
     * empty group draft, and the source id is not copied.
     */
    public GroupPostInfo(Draft draft) {
        this();
        if (draft != null) {
            setGroupId(draft.getData1());
            setSubject(draft.getData2());
            setContent(draft.getData3());
            // Goes through setImages(String), so a null images slot becomes an empty string.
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
        setData4(images == null ? "" : images);
    }
    
    public void setImages(List<String> images) {
        setImages(CommonUtils.join(images, IMAGE_SEPARATOR));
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
    
    public String getRawImages() {
        String rawData = getData4();
        return rawData == null ? "" : rawData;
    }
    
    /**
     * Same split as in ScenePostInfo: "a:b" gives [a, b] as a fixed-size list, and null or empty
     * gives a new empty ArrayList.
     */
    public List<String> getImages() {
        String rawData = getData4();
        return TextUtils.isEmpty(rawData) ? new ArrayList<String>(0) :
            Arrays.asList(rawData.split(IMAGE_SEPARATOR));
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
     * Returns the held reference itself, which may be null if nothing was set.
     */
    public List<Image> getDeletedImages() {
        return mDeletedImages;
    }

    public void setDeletedImages(List<Image> deletedImages) {
        this.mDeletedImages = deletedImages;
    }
    
}
