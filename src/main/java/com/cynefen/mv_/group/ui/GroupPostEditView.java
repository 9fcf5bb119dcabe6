/*
 * Message-capable contract for a post editor: showing an existing GroupPost and its images,
 * validating, publishing with upload progress, and saving drafts as GroupPostInfo.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.view.MessageView;

import java.util.List;

public interface GroupPostEditView extends MessageView {

    void showResult(boolean isSuccess, String message);

    void showPost(GroupPost groupPost);

    void showImages(List<Image> images);

    void removeImage(int position);

    boolean isValid();

    GroupPostInfo getDraftInfo();

    void publish();

    void showLoading();

    void hideLoading();

    void finishEditing();

    void clearContent();

    void saveDraft();

    /**
     * Reports upload progress as the current item, the total count, and a percentage.
     */
    void showUploadProgress(int current, int total, int percentage);
}
