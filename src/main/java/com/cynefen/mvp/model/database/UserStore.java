/*
 * Declares access to the current user: saving a User or Career, reading the user, token, id and
 * SocialProfile, checking login state, and clearing.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.mv_.model.dto.career.Career;

public interface UserStore {
    void saveUser(User user);

    void saveCareer(Career career);

    User getUser();

    String getToken();

    boolean isUserLoggedIn();

    void clearUser();

    SocialProfile getSocialProfile();

    String getUserId();
}
