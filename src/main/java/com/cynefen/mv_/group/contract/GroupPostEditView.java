package com.cynefen.mv_.group.contract;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.common.view.IntentView;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;

import java.util.List;

/**
 * The post editor's presenter as GroupPostEditActivity sees it (GroupPostEditPresenterImpl
 * implements it): the intent (IntentView) says what is written (a new post, an edit, a comment, a
 * reply).
 */
public interface GroupPostEditView extends IntentView {

    int getMode();

    boolean isSubjectEditable();

    List<Image> getImages();

    void addImages(List<Image> images);

    void setImages(List<Image> images);

    void removeImage(Image image);

    void onAddImages();

    void updateImageView();

    void saveDraft();

    void submit(GroupPostInfo postInfo);
}
