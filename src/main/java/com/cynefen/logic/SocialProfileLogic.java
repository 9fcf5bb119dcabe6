/*
 * Declares social profile storage: save a profile, or find one by its slug string.
 */
package com.cynefen.logic;

import com.cynefen.mv_.model.dto.SocialProfile;

public interface SocialProfileLogic {
    SocialProfile findSocialProfile(String slug);
    void saveSocialProfile(SocialProfile socialProfile);
}
