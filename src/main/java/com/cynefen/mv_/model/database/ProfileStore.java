/*
 * Declares the stored profile: user, career, social profile, user id and token, with a
 * completeness check and a clear.
 */
package com.cynefen.mv_.model.database;

import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.mv_.model.dto.career.Career;

public interface ProfileStore {

    void clearProfile();

    String getUserId();

    String getToken();

    void saveUser(User user);

    void saveCareer(Career career);

    User getUser();

    SocialProfile getSocialProfile();

    boolean isProfileComplete();
}
