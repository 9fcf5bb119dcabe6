package com.cynefen.mv_.model.dto;

/**
 * A degree the education picker offers (name and numeric code, read from "name-code" strings).
 */
public class Education {

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
