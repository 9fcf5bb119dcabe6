/*
 * A MessageView that lists universities and shows one with its colleges. The colleges parameter is
 * an ArrayList, so a plain List argument will not compile.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.view.MessageView;

import java.util.ArrayList;
import java.util.List;

public interface UniversityView extends MessageView {

    void showUniversities(List<University> universities);

    void showUniversity(University university, ArrayList<College> colleges);
}
