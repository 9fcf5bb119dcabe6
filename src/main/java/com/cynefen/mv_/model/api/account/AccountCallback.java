/*
 * Outcome listener for account calls: success, or failure with a message.
 */
package com.cynefen.mv_.model.api.account;

public interface AccountCallback {
    public void onSuccess();
    public void onFailure(String errorMessage);
}
