/*
 * Splits contacts into registered and not-registered lists, whose getters never return null.
 */
package com.cynefen.mv_.model.dto.connection;

import java.util.ArrayList;
import java.util.List;

public class InterestedPhone {

    private List<NotRegistered> notRegistered;//未注册用户列表
    private List<Interested> registered;//已注册用户列表

    public void setNotRegistered(List<NotRegistered> notRegistered) {
        this.notRegistered = notRegistered;
    }

    public void setRegistered(List<Interested> registered) {
        this.registered = registered;
    }

    /**
     *
     * @return 已注册用户列表
     */
    public List<Interested> getRegistered(){
        // Creates and stores an empty ArrayList when none is set, so a caller adding to the
        // returned list changes the stored list.
        if (registered == null) {
            registered = new ArrayList<>();
        }
        return registered;
    }

    /**
     *
     * @return 未注册用户列表
     */
    public List<NotRegistered> getNotRegistered() {

        // Same lazy creation as getRegistered.
        if (notRegistered == null) {
            notRegistered = new ArrayList<>();
        }
        return notRegistered;
    }


}
