/*
 * Reads a profile segment from an incoming intent's "extra_profile" parcelable, keeps it in a
 * field and passes it to a ProfileSegmentView.
 */
package com.cynefen.mv_.career.presenter;

import android.content.Intent;

import com.cynefen.mv_.career.CareerSectionView;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.view2.ProfileSegmentView;

public class ProfileIntentHandler implements CareerSectionView {

    private ProfileSegmentView view;

    private Profiles.Segment profile;

    public ProfileIntentHandler(ProfileSegmentView view) {
        this.view = view;
    }

    @Override
    public void handleIntent(Intent intent) {
        // When the extra is absent the view receives null.
        profile = intent.getParcelableExtra("extra_profile");
        view.showProfileSegment(profile);
    }
}
