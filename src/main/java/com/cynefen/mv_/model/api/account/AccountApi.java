/*
 * Contract for changing a password, reporting through AccountCallback.
 */
package com.cynefen.mv_.model.api.account;

public interface AccountApi {
    public void changePassword(String oldPassword,String newPassword,AccountCallback callback);
}
