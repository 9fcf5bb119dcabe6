/*
 * A LoadableView for experience segments. Segments are shown alone or at a list index, and removed
 * or opened by Long id; title and content each have a setter and a getter.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.Experiences;

public interface ExperiencesView extends LoadableView {

    void showExperience(Experiences.Segment segment);

    void showExperienceAt(Experiences.Segment segment, int index);

    void onExperienceSave();

    void removeExperience(Long id);

    void setExperienceTitle(String text);

    void showExperienceDetail(Long id);

    void setExperienceContent(String content);

    String getExperienceTitle();

    String getExperienceContent();
}
