/*
 * A MessageView for privacy settings, with load, save and reset hooks, text display and an int
 * mode getter. setPrivacyFlags takes six positional booleans, so callers must keep the argument
 * order.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.view.MessageView;

public interface PrivacyView extends MessageView {

    void onPrivacyLoad();

    void setPrivacyText(String text);

    void setPrivacyFlags(boolean invited, boolean rcc, boolean company, boolean school, boolean hr, boolean only);

    void onPrivacySave();

    void showPrivacyError();

    int getPrivacyMode();

    void onPrivacyReset();
}
