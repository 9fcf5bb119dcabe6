package com.cynefen.dto.api;

import com.cynefen.dto.Profile;
import com.cynefen.mv_.model.dto.api.BaseValue;

/**
 * The older account centre's answer: {"resultCode": 200, "profile": {...}}.
 */
public class ProfileAPIVO extends BaseValue {
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
