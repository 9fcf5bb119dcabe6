/*
 * Fills an AvatarView with a career's profile header, its education summary, and either an address
 * or the latest job title, then tells the view whether the career has any meaningful data. Each
 * show method stores one or more section segments in fields and calls refreshSections to redraw
 * from all stored fields. It then uses isCareerEmpty to call onAvatarSave when nothing meaningful
 * is stored, or onAvatarRemove otherwise. showCareer replaces all four segments, and showImage and
 * showRelation touch no stored state.
 */
package com.cynefen.mv_.career.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.cynefen.data.common.Image;
import com.cynefen.mv_.career.ResumeView;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.view2.AvatarView;
import com.cynefen.ui.activity.gallery.ImageGalleryActivity;
import com.cynefen.utils.DateUtils;

public class CareerDisplayPresenter implements ResumeView {

    private Activity activity;

    private AvatarView view;

    /**
     * These hold the latest segment for each section and are read by both refreshSections and
     * isCareerEmpty. A null field means the section is skipped when drawing and counts as empty.
     * The experiences segment is set only by showCareer.
     */
    private Profiles.Segment profilesSegment;
    private Educations.Segment educationsSegment;
    private Objective.Segment objectiveSegment;
    private Experiences.Segment experiencesSegment;

    public CareerDisplayPresenter(Activity activity, AvatarView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void showImage(Image image) {
        ImageGalleryActivity.startWithImage(activity, image, "用户头像");
    }

    @Override
    public void showCareer(Career career) {
        view.onAvatarCancel();
        // Only the first segment of each section is kept, and a missing section leaves its field
        // null.
        profilesSegment = career.getProfiles() != null ? career.getProfiles().getFirstSegment() : null;
        educationsSegment = career.getEducations() != null ? career.getEducations().getFirstSegment() : null;
        objectiveSegment = career.getObjective() != null ? career.getObjective().getFirstSegment() : null;
        experiencesSegment = career.getExperiences().getFirstSegment();
        refreshSections();
        if (isCareerEmpty()) {
            view.onAvatarSave();
        } else {
            view.onAvatarRemove();
        }
    }

    @Override
    public void showRelation(Relation relation) {
        if (relation != null) {
            view.setAvatarPath(relation.getName());
        }
    }

    private void refreshSections() {
        // onAvatarPick is called first, then the header and education summary, then exactly one
        // second line: the address when education is missing or its end date is null or in the
        // future, otherwise the latest job title. For example, an education that ended in the past
        // with no experience segment leaves that line undrawn.
        view.onAvatarPick();
        if (profilesSegment != null) {
            showProfileHeader(profilesSegment);
        }
        if (educationsSegment != null) {
            showEducationSummary(educationsSegment);

            // Without a finished education the address is shown instead of the latest job title
            if (educationsSegment.getEndDate() == null || DateUtils.isAfterNow(educationsSegment.getEndDate())) {
                if (profilesSegment != null) {
                    showAddress(profilesSegment);
                }
            } else {
                if (experiencesSegment != null) {
                    showExperience(experiencesSegment);
                }
            }
        } else {
            if (profilesSegment != null) {
                showAddress(profilesSegment);
            }
        }
    }

    @Override
    public void showProfile(Profiles.Segment segment) {
        // Only the profile is replaced; education, objective and experience keep their last stored
        // values, and the refresh and emptiness check use all of them.
        this.profilesSegment = segment;
        refreshSections();
        if (isCareerEmpty()) {
            view.onAvatarSave();
        } else {
            view.onAvatarRemove();
        }
    }

    @Override
    public void showEducation(Educations.Segment segment) {
        this.educationsSegment = segment;
        refreshSections();
        if (isCareerEmpty()) {
            view.onAvatarSave();
        } else {
            view.onAvatarRemove();
        }
    }

    @Override
    public void showObjective(Objective.Segment segment) {
        // refreshSections never draws the objective, so storing it only changes the result of
        // isCareerEmpty.
        this.objectiveSegment = segment;
        refreshSections();
        if (isCareerEmpty()) {
            view.onAvatarSave();
        } else {
            view.onAvatarRemove();
        }
    }

    private void showProfileHeader(Profiles.Segment segment) {
        if (segment != null) {
            Image avatar = null;
            // A photo counts only when it has a small URL. Otherwise a non-empty SNS avatar URL is
            // used as both small and raw, and with neither the view receives a null image. A
            // missing gender becomes an empty string.
            if (segment.getPhoto() != null && segment.getPhoto().getSmall() != null) {
                avatar = segment.getPhoto();
            } else if (!TextUtils.isEmpty(segment.getSnsAvatar())) {
                avatar = new Image();
                avatar.setSmall(segment.getSnsAvatar());
                avatar.setRaw(segment.getSnsAvatar());
            }
            view.showAvatarImage(avatar, segment.getGenderOp().orElse(""));
            view.setAvatarUrl(segment.getName());
        }
    }

    private void showAddress(Profiles.Segment segment) {
        String province = segment.getAddress() != null ? segment.getAddress().getName() : null;
        view.showAvatarError(province);
    }

    private void showEducationSummary(Educations.Segment segment) {
        String university = segment.getUniversity() != null ? segment.getUniversity().getName() : null;
        view.showAvatarUpload(university, segment.getMajor(), segment.getDegree());
    }

    private void showExperience(Experiences.Segment segment) {
        view.setAvatarName(segment.getTitle());
    }

    // True only when profile, education and objective all lack meaningful data
    private boolean isCareerEmpty() {
        boolean profileEmpty = true;
        if (profilesSegment != null) {
            // A profile counts as empty only when both the birthday and the address name are
            // missing; the name is not checked.
            boolean birthdayEmpty = profilesSegment.getBirthday() == null;
            boolean addressEmpty = profilesSegment.getAddress() == null || TextUtils.isEmpty(profilesSegment.getAddress().getName());
            profileEmpty = birthdayEmpty && addressEmpty;
        }

        boolean educationsEmpty = true;
        if (educationsSegment != null) {
            boolean universityEmpty = educationsSegment.getUniversity() == null || TextUtils.isEmpty(educationsSegment.getUniversity().getName());
            boolean majorEmpty = TextUtils.isEmpty(educationsSegment.getMajor());
            boolean degreeEmpty = TextUtils.isEmpty(educationsSegment.getDegree());
            educationsEmpty = universityEmpty && majorEmpty && degreeEmpty;
        }

        boolean objectiveEmpty = true;
        if (objectiveSegment != null) {
            // The objective counts only when its status is exactly "0" and a city name or
            // intention name is present. For example, status "0" with a city name makes it
            // non-empty, while any other status makes it empty whatever else is filled.
            boolean seekingJob = "0".equals(objectiveSegment.getSeekJobStatus());
            boolean destEmpty = objectiveSegment.getCity() == null || TextUtils.isEmpty(objectiveSegment.getCity().getName());
            boolean jobTypeEmpty = TextUtils.isEmpty(objectiveSegment.getIntentionName());
            objectiveEmpty = !seekingJob || (destEmpty && jobTypeEmpty);
        }
        return profileEmpty && educationsEmpty && objectiveEmpty;
    }
}
