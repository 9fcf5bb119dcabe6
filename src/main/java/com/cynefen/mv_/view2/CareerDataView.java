/*
 * A contract for a view holding a whole career record, filled through showCareerData with a
 * CareerApiVO. Educations, experiences, skills, works, honors and issues each have show, update
 * and remove methods taking that section's Segment. Hobbies, others and the objective have only
 * show. getCareerData, getObjective and getEducations read the current state back out. This
 * interface does not extend MessageView, so implementers need not provide message methods.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Hobbies;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.model.dto.career.Works;

import java.util.List;

public interface CareerDataView {

    void showCareerData(CareerApiVO apiVO);

    void removeEducation(Educations.Segment segment);

    List<MyCareerData> getCareerData();

    Objective.Segment getObjective();

    void updateEducation(Educations.Segment segment);

    void showEducation(Educations.Segment segment);

    List<Educations.Segment> getEducations();

    void removeExperience(Experiences.Segment segment);

    void updateExperience(Experiences.Segment segment);

    void showExperience(Experiences.Segment segment);

    void showSkill(Skills.Segment segment);

    void updateSkill(Skills.Segment segment);

    void removeSkill(Skills.Segment segment);

    void showWork(Works.Segment segment);

    void updateWork(Works.Segment segment);

    void removeWork(Works.Segment segment);

    void showHonor(Honors.Segment segment);

    void updateHonor(Honors.Segment segment);

    void removeHonor(Honors.Segment segment);

    void showHobby(Hobbies.Segment segment);

    void showOthers(Others.Segment segment);

    void showIssue(Issues.Segment segment);

    void updateIssue(Issues.Segment segment);

    void removeIssue(Issues.Segment segment);

    void showObjective(Objective.Segment segment);

    void onCareerLoad();

    void onCareerRefresh();

    void onCareerSave();

    void onCareerCancel();

    /**
     * A generic callback with one method. Nested interface members are implicitly public and
     * static, so these modifiers change nothing. It is a different type from
     * ConnectionView.ResultCallback.
     */
    public static interface ResultCallback<T> {
        void onResult(T t);
    }
}
