/*
 * A standalone avatar contract. It has pick, cancel, save and remove callbacks, error and image
 * display, an upload described by name, MIME and data strings, and setters for path, name and URL.
 */
package com.cynefen.mv_.view2;

import com.cynefen.data.common.Image;

public interface AvatarView {

    void onAvatarPick();

    void onAvatarCancel();

    void showAvatarError(String error);

    void showAvatarImage(Image data, String extra);

    void showAvatarUpload(String name, String mime, String data);

    void onAvatarSave();

    void setAvatarPath(String path);

    void setAvatarName(String name);

    void setAvatarUrl(String url);

    void onAvatarRemove();


}
