/*
 * Login response: besides the inherited result code and failure causes, it carries the User and
 * two flags, isCareerQualified and needPhone, both false until set. It has only getters and
 * setters, and nothing ties the flags to the user.
 */
package com.cynefen.mv_.model.dto.api;

import com.cynefen.mv_.model.dto.User;

public class Login extends BaseValue {

    private User user;
    private boolean isCareerQualified;
    private boolean needPhone;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isCareerQualified() {
        return isCareerQualified;
    }

    public void setIsCareerQualified(boolean isCareerQualified) {
        this.isCareerQualified = isCareerQualified;
    }

    public boolean isNeedPhone() {
        return needPhone;
    }

    public void setNeedPhone(boolean needPhone) {
        this.needPhone = needPhone;
    }
}
