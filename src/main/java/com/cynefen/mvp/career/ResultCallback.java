/*
 * Generic one-method listener that is handed a single result of type T.
 */
package com.cynefen.mvp.career;

public interface ResultCallback<T> {
    public void onResult(T result);
}
