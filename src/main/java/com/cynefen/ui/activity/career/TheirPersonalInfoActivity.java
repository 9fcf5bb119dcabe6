/*
 * Shows someone else's personal information: gender, birthday, living district and photo
 * attachments. onCreate binds the views and hands the launching intent to a ProfileIntentHandler
 * built with this activity as its view. showProfileSegment is the callback that fills each row
 * from a Profiles.Segment, using the not-filled text wherever a value is missing.
 */
package com.cynefen.ui.activity.career;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.career.Address;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.career.CareerSectionView;
import com.cynefen.mv_.career.presenter.ProfileIntentHandler;
import com.cynefen.mv_.view2.ProfileSegmentView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;
import com.cynefen.utils.DateUtils;

import java.util.List;

/**
 * 他人的个人信息
 */
public class TheirPersonalInfoActivity extends BaseActivity implements ProfileSegmentView {

    private CareerSectionView mPresenter;

    @BindView(R.id.cil_gender)
    CareerInfoLayout mCilGender;
    @BindView(R.id.iag_attachment)
    ImageAttachmentGallery mIagAttachment;
    @BindView(R.id.cil_career_photo)
    CareerInfoLayout mCilCareerPhoto;
    @BindView(R.id.cil_birthday)
    CareerInfoLayout mCilBirthday;
    @BindView(R.id.cil_living_district)
    CareerInfoLayout mCilLivingDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_their_personal_info);
        ButterKnife.bind(this);

        // The gallery gets its activity before the intent is handled, so it is ready if images
        // arrive during handleIntent.
        mIagAttachment.setActivity(this);
        mPresenter = new ProfileIntentHandler(this);
        mPresenter.handleIntent(getIntent());

    }

    @Override
    public void showProfileSegment(Profiles.Segment profileSegment) {
        // The toolbar title inserts the segment's name into text_personal_info_of_someone.
        setupToolbar(getString(R.string.text_personal_info_of_someone, profileSegment.getName()));

        Long birthday = profileSegment.getBirthday();

        if (birthday != null) {
            // The pattern gives year, month and day, with month and day not zero-padded.
            mCilBirthday.setText(DateUtils.formatOrEmpty(birthday, "yyyy年M月d日"));
        } else {
            mCilBirthday.setText(getString(R.string.text_not_filled));
        }

        Address address = profileSegment.getAddress();

        if (address != null && !TextUtils.isEmpty(address.getName())) {
            mCilLivingDistrict.setText(address.getName());
        } else {
            mCilLivingDistrict.setText(getString(R.string.text_not_filled));
        }

        // A missing gender becomes an empty string, which then takes the not-filled branch just
        // like an empty value.
        String gender = profileSegment.getGenderOp().orElse("");
        if (!TextUtils.isEmpty(gender)) {
            mCilGender.setText(gender);
        } else {
            mCilGender.setText(getString(R.string.text_not_filled));
        }

        List<Image> images = profileSegment.getImages();
        // Without images the career-photo row is hidden, while the gallery itself is left as it
        // is.
        if (images != null && images.size() > 0) {
            mIagAttachment.setImages(images);
        } else {
            mCilCareerPhoto.setVisibility(View.GONE);
        }

    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career_view_personal_info);
    }
}
