/*
 * A MessageView for one career entry. Every add, update, delete, show and set call takes the
 * Career together with a uid string; there are also done, error and info hooks.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.view.MessageView;

public interface CareerEditView extends MessageView {

    void onCareerDone();

    void showCareerError(String error);

    void showInfo(String info);

    void setCareer(Career career, String uid);

    void showCareerDetail(Career career, String uid);

    void deleteCareer(Career career, String uid);

    void updateCareer(Career career, String uid);

    void addCareer(Career career, String uid);

}
