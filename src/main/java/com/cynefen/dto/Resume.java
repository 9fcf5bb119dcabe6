package com.cynefen.dto;

import java.io.Serializable;

/**
 * A resume picked for an application; errors holds the server's error codes for it (none when it
 * can be submitted).
 */
public class Resume implements Serializable {

    private String id;
    private String title;
    private String[] errors;

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
