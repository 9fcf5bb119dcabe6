/*
 * Contract for editing a tag selection: loading the available tags, selecting one by id or adding
 * free text, showing the selection, then submitting or cancelling.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.model.dto.connection.tag.Tag;
import com.cynefen.mv_.view.MessageView;

import java.util.List;

public interface TagView extends MessageView {

    void loadTags();

    void showTags(List<Tag> tagList);

    void selectTag(Long id);

    void addTag(String s);

    void clearTags();

    void showSelectedTags(List<Tag> selectedTagList);

    void removeTag(String tag);

    void submitTags();

    void cancelTags();
}
