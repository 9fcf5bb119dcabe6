/*
 * Declares a getter and setter pair for the list of follows.
 */
package com.cynefen.logic;

import com.cynefen.dto.MyFollow;

import java.util.List;

public interface CenterLogic {
    List<MyFollow> getFollows();
    void setFollows(List<MyFollow> follows);
}
