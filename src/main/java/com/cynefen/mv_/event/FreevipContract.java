package com.cynefen.mv_.event;

/**
 * Claims the one-time free VIP for the current user.
 */
public interface FreevipContract {
    void claimFreevip();
}
