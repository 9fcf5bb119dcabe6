package com.cynefen.mv_.model.dto.connection.tag;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * A user's tags.
 */
public class TagsApiVO extends BaseValue {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
