/*
 * Carries one keyword string, fixed by the constructor; getKeyword returns it unchanged, null or
 * empty included.
 */
package com.cynefen.event;

/**
 * 响应圈组搜索框搜索提交对应的Event
 */
public class GroupCompositeSearchSubmit {

    private String keyword;

    public GroupCompositeSearchSubmit(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

}
