package com.cynefen.mv_.model.dto;

/**
 * A job intention (category) as the intention list APIs return it and as IntentionStore keeps it
 * (name and code).
 */
public class Intention {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
