package com.cynefen.mv_.model.dto.career;

/**
 * What a section edit, add or delete sends as its "data" parameter: the section's name and the
 * segment itself (fastjson writes both).
 */
public class CareerPostApiVO {

    private String sectionName;
    private Object data;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
