/*
 * A LoadableView for work segments: show alone or at an index, remove by Long id, set the title,
 * and read back title, content and URL.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.Works;

public interface WorksView extends LoadableView {

    void showWork(Works.Segment segment);

    void showWorkAt(Works.Segment segment, int index);

    void onWorkSave();

    void removeWork(Long id);

    void setWorkTitle(String text);

    String getWorkTitle();

    String getWorkContent();

    String getWorkUrl();
}
