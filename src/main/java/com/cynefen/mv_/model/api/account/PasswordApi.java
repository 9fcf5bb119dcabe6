/*
 * Contract for changing a password; the outcome comes back through a success-or-failure callback,
 * not a return value.
 */
package com.cynefen.mv_.model.api.account;

public interface PasswordApi {

    void changePassword(String password, String newPassword, PasswordCallback callback);

    interface PasswordCallback {
        void onSuccess();
        void onFailure(String cause);
    }
}
