package com.cynefen.mv_.model.dto.connection.tag;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * A user's tags; after tags are put on a user, also the names of those the viewer has put on
 * that user (tagsFromMe).
 */
public class TagsApiVO extends BaseValue {
    private List<Tag> tags;
    private List<String> tagsFromMe;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<String> getTagsFromMe() {
        return tagsFromMe;
    }

    public void setTagsFromMe(List<String> tagsFromMe) {
        this.tagsFromMe = tagsFromMe;
    }
}
