/*
 * A MessageView for profile editing. It covers empty and loading states, avatar (image plus URL)
 * and address display, and segment show, update, remove and detail by Long id. It also has a name
 * setter, a gender picker, and load and save hooks.
 */
package com.cynefen.mv_.view2;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Address;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.view.MessageView;

public interface ProfilesView extends MessageView {

    void showProfileEmpty();

    void showAvatar(Image avatar, String url);

    void showAddress(Address address);

    void showProfile(Profiles.Segment segment);

    void removeProfile(Long id);

    void setProfileName(String text);

    void onProfileSave();

    void updateProfile(Profiles.Segment segment);

    void showProfileDetail(Long id);

    void showGenderPicker();

    void onProfileLoad();

    void showProfileLoading();

    void hideProfileLoading();

    void showProfiles();
}
