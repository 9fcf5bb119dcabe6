/*
 * Volley success listener that does nothing; subclasses override onResponse, and the requests here
 * skip delivery when shouldDeliver returns false.
 */
package com.cynefen.http;

import com.android.volley.Response;

/**
 * 成功返回监听
 */
public class BaseResponseListener<T> implements Response.Listener<T> {

    /**
     * 判断是否应该继续处理返回的消息
     */
    public boolean shouldDeliver(){
        return true;
    }

    /**
     * 返回请求成功时的处理
     */
    @Override
    public void onResponse(T t) {

    }
}
