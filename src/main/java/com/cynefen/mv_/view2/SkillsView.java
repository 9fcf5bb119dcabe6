/*
 * A LoadableView for a skill form. Name and level are both read and written as strings, while tags
 * and description are only written. Segments show at an index, with images, its own error path,
 * and add, remove and save callbacks.
 */
package com.cynefen.mv_.view2;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Skills;

import java.util.List;

public interface SkillsView extends LoadableView {

    void showSkillAt(Skills.Segment segment, int index);

    void showSkillError(String error);

    void onSkillAdd();

    void setSkillName(String name);

    String getSkillName();

    String getSkillLevel();

    void showSkillImages(List<Image> images);

    void onSkillRemove();

    void setSkillTags(String tags);

    void setSkillLevel(String level);

    void setSkillDesc(String desc);

    void onSkillSave();

}
