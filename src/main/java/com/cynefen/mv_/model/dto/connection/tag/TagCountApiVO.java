package com.cynefen.mv_.model.dto.connection.tag;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * How many tags the user may still add to a friend, and the names offered.
 */
public class TagCountApiVO extends BaseValue {
    private int addTagCount;
    private List<String> tags;

    public int getAddTagCount() {
        return addTagCount;
    }

    public void setAddTagCount(int addTagCount) {
        this.addTagCount = addTagCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
