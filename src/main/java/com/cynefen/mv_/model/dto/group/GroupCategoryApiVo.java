package com.cynefen.mv_.model.dto.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * Answer of the group category request.
 */
public class GroupCategoryApiVo extends BaseValue {

    private List<GroupCategory> categories;

    public List<GroupCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<GroupCategory> categories) {
        this.categories = categories;
    }
}
