/*
 * Extends GroupPostsBaseView with an uploading state that shows a name, an image and a long count,
 * plus errors and toasts.
 */
package com.cynefen.mv_.group.ui;

public interface GroupUploadView extends GroupPostsBaseView {
    void showUploading(String name, String image, long count);

    void showError(String message);

    void showToast(String message);
}
