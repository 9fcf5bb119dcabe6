/*
 * Empty view interface; it declares no methods of its own.
 */
package com.cynefen.mvp.view.group;

public interface GroupPostLikeListView {
}
