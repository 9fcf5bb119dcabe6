/*
 * Adds enabling or disabling of publishing to GroupPostsBaseView.
 */
package com.cynefen.mv_.group.ui;

public interface GroupPostPublishView extends GroupPostsBaseView {
    void setPublishEnabled(boolean isEnabled);
}
