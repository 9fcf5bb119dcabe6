/*
 * Profile-editing display contract: nickname, bio, birthday, avatar, image list and id, plus
 * saving and done states. It re-declares the LoadingView loading methods. getFirstId and
 * getSecondId return boxed Long values that can be null.
 */
package com.cynefen.mv_.career;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.common.view.LoadingView;

import java.util.List;

public interface ProfileEditView extends LoadingView {

    void showImages(List<Image> imagees);

    void showNickname(String nickname);

    void showProfileDone();

    Long getFirstId();

    void hideProfile();

    void showBirthday(Long birthday);


    @Override
    void showLoading();

    void showId(Long id);

    void showBio(String bio);

    @Override
    void hideLoading();

    void showAvatar(Image detailImage);

    void showProfileSaving();

    Long getSecondId();
}
