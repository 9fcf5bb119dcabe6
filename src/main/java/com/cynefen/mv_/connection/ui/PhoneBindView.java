/*
 * Message-capable contract for showing a phone number together with a token, and turning loading
 * on or off.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.view.MessageView;

public interface PhoneBindView extends MessageView {

    void showPhoneBinding(String phoneNumber, String token);

    void setLoading(boolean isLoading);
}
