/*
 * Declares signed-in user state: the user, token, social profile and welcome data, login and
 * profile-complete checks, logout and clearUser. updateAccount is the only method that declares
 * SQLException.
 */
package com.cynefen.logic;

import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.dto.Welcome;

import java.sql.SQLException;

public interface UserLogic {

    void logout();
    void clearUser();
    SocialProfile getSocialProfile();
    boolean isProfileComplete();
    boolean isLoggedIn();
    Welcome getWelcome();
    void setSocialProfile(SocialProfile socialProfile);
    void setWelcome(Welcome welcome);
    String getToken();
    User getUser();
    void updateAccount(String mobilePhone, String receivedPassword, String mobileCode, String mobileCountry) throws SQLException;
}
