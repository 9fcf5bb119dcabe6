/*
 * Maps a numeric profile id to its display name using the string array resource R.array.profiles,
 * where each entry holds a name and an id separated by a hyphen.
 */
package com.cynefen.logic.impl;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.logic.ProfileLogic;

public class ProfileLogicImpl implements ProfileLogic {

    @Override
    public String getProfileName(Integer profileId) {
        String profileName = null;
        if (profileId != null) {
            String[] profiles = CyneFenApplication.getInstance().getResources().getStringArray(R.array.profiles);
            String[] profileItem = null;
            Integer id = 0;
            String name = null;
            for (String profile : profiles) {
                // For an entry like "Designer-4", split gives the name "Designer" and the id 4; an
                // id part that is not a number throws NumberFormatException.
                profileItem = profile.split("-");
                id = Integer.valueOf(profileItem[1]);
                name = profileItem[0];
                if (id.equals(profileId)) {
                    profileName = name;
                    break;
                }
            }
        }
        // Null when profileId is null or no entry matches.
        return profileName;
    }
}
