/*
 * Standalone contract for a list of handpicked groups with a banner path, an error state and an
 * empty state.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.GroupHandpick;

import java.util.List;

public interface GroupHandpickView {
    void showHandpicks(List<GroupHandpick> handpickList);

    void showBanner(String bannerPath);

    void updateHandpick(int listSize, int diffCount);

    void showError(String message);

    void showEmpty();

    void refresh();
}
