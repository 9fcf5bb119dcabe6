/*
 * Declares the display operations for a career page. These cover segment views for education,
 * work, issues, experience, skills and honors, and connection and relation display. They also
 * cover tag picking and removal through a TagAdapter, title, name, description and image, list
 * refresh and item count, and edit-state controls. Loading and intent handling are inherited.
 */
package com.cynefen.mv_.career;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.model.dto.connection.tag.Tag;
import com.cynefen.mv_.common.view.IntentView;
import com.cynefen.mv_.common.view.LoadingView;
import com.cynefen.ui.widget.tag.TagAdapter;

public interface CareerView extends LoadingView, IntentView {



    void showText();

    void showError();

    void showHint();

    void showSection(int section);

    void scrollToTop();

    void clearFields();

    void showImage(Image image);

    void showName(String name);

    void finishView();

    void showPicker();

    void showDelete();

    void showDialog();

    /**
     * Receives both the tag and the TagAdapter<Tag> holding it, matching showTagPicker.
     */
    void removeTag(Tag tag, TagAdapter<Tag> adapter);

    void removeRelation(Relation relation);

    void showTitle(String title);

    void showEducation(Educations.Segment education);

    void showConnection(Connection connection);

    void showRelation(Relation relation);

    void showTagPicker(Tag tag, TagAdapter<Tag> adapter);

    void showWork(Works.Segment work);

    void showEmpty();

    void showIssue(Issues.Segment issue);

    void showExperience(Experiences.Segment experience);

    void showDescription(String description);

    void showSkill(Skills.Segment skill);

    void showHonor(Honors.Segment certificate);

    void refreshList();

    /**
     * The only query in the interface; every other member returns nothing.
     */
    int getCount();

    void showSave();

    void showAdd();

    void showEdit();

    void resetView();

    void showCancel();

    void hideProgress();
}
