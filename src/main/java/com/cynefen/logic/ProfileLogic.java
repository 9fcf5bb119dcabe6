/*
 * Declares a lookup from an Integer profile id to a profile name string.
 */
package com.cynefen.logic;

public interface ProfileLogic {
    String getProfileName(Integer profileId);
}
