package com.cynefen.dto;

/**
 * A resume picked for an application; errors holds the server's error codes for it (none when it
 * can be submitted).
 */
public class Resume {

    private String[] errors;

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }
}
