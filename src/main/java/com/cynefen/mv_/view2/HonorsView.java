/*
 * A LoadableView for honor segments: shown alone or at an index, removed by Long id, with a title
 * setter and a tag-list display.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.Honors;

import java.util.List;

public interface HonorsView extends LoadableView {

    void showHonor(Honors.Segment segment);

    void showHonorAt(Honors.Segment segment, int index);

    void onHonorSave();

    void removeHonor(Long id);

    void setHonorTitle(String title);

    void showHonorTags(List<String> tags);
}
