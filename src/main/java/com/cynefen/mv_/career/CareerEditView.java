/*
 * Declares what a career-editing view must offer. It has mode switches such as edit, add, save,
 * cancel and delete, and an editor that can be shown and hidden. It has one show method per career
 * segment type, plus image display and an activity-result hook. Loading and intent handling come
 * from LoadingView and IntentView.
 */
package com.cynefen.mv_.career;

import android.content.Intent;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Hobbies;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.common.view.IntentView;
import com.cynefen.mv_.common.view.LoadingView;

public interface CareerEditView extends LoadingView, IntentView {
    void showError();

    void showDone();

    void showEdit();

    void showAdd();

    void showEditor();


    void showSkill(Skills.Segment skill);

    void showWork(Works.Segment work);



    void showHonor(Honors.Segment certificate);


    void showObjective(Objective.Segment objective);

    /**
     * Takes the same parameters as Activity.onActivityResult: request code, result code and the
     * returned Intent, which may be null.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showImage(Image image);

    void hideEditor();

    void showEducation(Educations.Segment education);

    void showHobby(Hobbies.Segment hobby);

    void showOther(Others.Segment other);

    void showExperience(Experiences.Segment experience);

    void showIssue(Issues.Segment issue);

    void showEmpty();

    void showSave();

    void showCancel();

    void showDelete();

}
