package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.Profile;
import com.cynefen.mv_.view.MessageView;

import java.util.ArrayList;
import java.util.List;

public interface UniversityView extends MessageView {

    void showUniversities(List<Profile.University> universities);

    /**
     * Shows the chosen university together with the colleges listed under it.
     */
    void showUniversity(Profile.University university, ArrayList<Profile.College> colleges);
}
