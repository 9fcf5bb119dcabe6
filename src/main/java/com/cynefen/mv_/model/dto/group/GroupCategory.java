package com.cynefen.mv_.model.dto.group;

/**
 * A group category: its id is what the category requests and pages pass ("1" is the page of the
 * user's own groups), its name is the tab title.
 */
public class GroupCategory {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
