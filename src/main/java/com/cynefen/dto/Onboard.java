package com.cynefen.dto;

/**
 * An onboard choice of the apply form ("name-code" entries of R.array.array_onboards).
 */
public class Onboard {

    private Integer code;
    private String name;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
