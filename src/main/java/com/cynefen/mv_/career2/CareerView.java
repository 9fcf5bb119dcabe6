/*
 * Declares the calls a career screen must handle: loading and showing career data, uploading an
 * avatar, opening related screens, sharing, and receiving Android activity results. It also
 * inherits everything ErrorView declares.
 */
package com.cynefen.mv_.career2;

import android.content.Intent;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.common.view.ErrorView;

public interface CareerView extends ErrorView {

    void loadCareer();

    void uploadAvatar(Image avatarImage);

    void openVisitors(CareerApiVO careerData);

    void openTags();

    void openCareer();

    void openMyCareer();

    void openAccountSetting();

    void showContent();

    void openCareerOf(String userId);

    void openFriendEvaluations();

    void openTalentPool();

    void openCompetitiveStrength();

    void openPortfolio();

    void share(int options);

    /**
     * Takes the same three arguments as Android's Activity.onActivityResult, so a host can pass
     * its results straight through.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
