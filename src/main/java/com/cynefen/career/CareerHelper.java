/*
 * Answers null-safe questions about which sections a Career holds and builds short display strings
 * from it. Most has* checks walk from section to segment list and require at least one segment,
 * while hasHobbies and hasOthers require the first segment to hold non-empty content.
 * hasAnySection ORs six checks and leaves out experiences and educations. The profile getters
 * expect a profiles section with a first segment. The latest-experience and latest-university
 * texts put the raw value into a localized string resource, or give null when that value is
 * absent.
 */
package com.cynefen.career;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.support.WebUrls;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.model.dto.career.Career;

public class CareerHelper {

    /**
     * Short-circuits on the first true check, so later sections are not inspected once an earlier
     * one such as skills is present.
     */
    public static boolean hasAnySection(Career career) {
        return hasSkills(career)
                || hasHonors(career)
                || hasWorks(career)
                || hasIssues(career)
                || hasHobbies(career)
                || hasOthers(career);
    }

    public static boolean hasExperiences(Career career) {
        return career.getExperiences() != null
                && career.getExperiences().getSegments() != null
                && career.getExperiences().getSegments().size() > 0;
    }

    public static boolean hasEducations(Career career) {
        return career.getEducations() != null
                && career.getEducations().getSegments() != null
                && career.getEducations().getSegments().size() > 0;
    }

    public static boolean hasSkills(Career career) {
        return career.getSkills() != null
                && career.getSkills().getSegments() != null
                && career.getSkills().getSegments().size() > 0;
    }

    public static boolean hasHonors(Career career) {
        return career.getHonors() != null
                && career.getHonors().getSegments() != null
                && career.getHonors().getSegments().size() > 0;
    }

    public static boolean hasWorks(Career career) {
        return career.getWorks() != null
                && career.getWorks().getSegments() != null
                && career.getWorks().getSegments().size() > 0;
    }

    public static boolean hasIssues(Career career) {
        return career.getIssues() != null
                && career.getIssues().getSegments() != null
                && career.getIssues().getSegments().size() > 0;
    }

    /**
     * Only the first segment's content list is examined; a null or empty list counts as no
     * hobbies.
     */
    public static boolean hasHobbies(Career career) {
        return career.getHobbies() != null
                && career.getHobbies().getFirstSegment() != null
                && career.getHobbies().getFirstSegment().getContent() != null
                && career.getHobbies().getFirstSegment().getContent().size() > 0;
    }

    public static boolean hasOthers(Career career) {
        return career.getOthers() != null
                && career.getOthers().getFirstSegment() != null
                && career.getOthers().getFirstSegment().getContent() != null
                && career.getOthers().getFirstSegment().getContent().size() > 0;
    }

    /**
     * Requires profiles and its first segment to be non-null; neither is checked here.
     */
    public static String getProfileName(Career career) {
        return career.getProfiles().getFirstSegment().getName();
    }

    public static String getSmallPhotoUrl(Career career) {
        // A null or empty small photo yields null; otherwise the stored value is resolved by
        // ImageUrls.resolveImageUrl.
        return !TextUtils.isEmpty(career.getProfiles().getFirstSegment().getPhoto().getSmall()) ? ImageUrls.resolveImageUrl(career.getProfiles().getFirstSegment().getPhoto().getSmall()) : null;
    }

    /**
     * Returns the career web URL that WebUrls.careerUrl builds from path.
     */
    public static String formatText(String path) {
        return WebUrls.careerUrl(path);
    }

    public static String getLatestExperienceText(Career career) {
        // The raw Function works on Object, so the value is cast to String on the way in and the
        // mapped result is cast back; a null latest experience skips the mapping and yields null.
        return (String) Optional.ofNullable(career.getLatestExperience()).map(new Function() {
            @Override
            public Object apply(Object s) {
                return toExperienceText((String) s);
            }

            public String toExperienceText(String text) {
                return CynefenApplication.getInstance().getString(R.string.text_experiences_2, text);
            }
        }).orElse(null);
    }


    public static String getLatestUniversityText(Career career) {
        return (String) Optional.ofNullable(career.getLatestUniversity()).map(new Function() {
            @Override
            public Object apply(Object s) {
                return toUniversityText((String) s);
            }

            public String toUniversityText(String text) {
                return CynefenApplication.getInstance().getString(R.string.text_educations_2, text);
            }
        }).orElse(null);
    }
}
