/*
 * Group post list view that adds nothing to GroupPostListView's methods.
 */
package com.cynefen.mvp.view.group;

public interface GroupDetailsPostListView extends GroupPostListView {
}
