package com.cynefen.mv_.view2;

/**
 * Binds one item of type T (the career holders' bindData).
 */
public interface ResultCallback<T> {
    void bindData(T t);
}
