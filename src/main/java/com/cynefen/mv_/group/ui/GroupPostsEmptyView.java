/*
 * Adds nothing to GroupPostsBaseView and gives that contract another type name.
 */
package com.cynefen.mv_.group.ui;

public interface GroupPostsEmptyView extends GroupPostsBaseView{
}
