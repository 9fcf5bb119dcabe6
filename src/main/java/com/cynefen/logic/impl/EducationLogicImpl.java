package com.cynefen.logic.impl;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.logic.EducationLogic;

/**
 * Education levels are the "name-code" entries of R.array.education (the education picker's
 * list); a code that is not there, or null, has no name.
 */
public class EducationLogicImpl implements EducationLogic {

    @Override
    public String getEducationName(Integer education) {
        if (education == null) {
            return null;
        }
        for (String entry : CyneFenApplication.getInstance().getResources().getStringArray(R.array.education)) {
            String[] info = entry.split("-");
            if (Integer.valueOf(info[1]).equals(education)) {
                return info[0];
            }
        }
        return null;
    }
}
