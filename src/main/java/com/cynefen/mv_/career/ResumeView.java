/*
 * Resume display contract with one method per part: the whole Career, an image, and single
 * profile, objective, relation and education segments. Unlike the career views, it extends
 * nothing.
 */
package com.cynefen.mv_.career;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.connection.Relation;

public interface ResumeView{

    void showCareer(Career career);

    void showImage(Image image);

    void showProfile(Profiles.Segment profile);

    void showObjective(Objective.Segment objective);

    void showRelation(Relation segment);

    void showEducation(Educations.Segment education);
}
