/*
 * Generic item view that is bound to one item of type T.
 */
package com.cynefen.mvp.view.group;

public interface GroupPostView$ItemView<T>  {
    void setItem(T item);
}
