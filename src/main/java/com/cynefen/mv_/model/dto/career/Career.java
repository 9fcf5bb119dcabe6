/*
 * Gathers ten career section objects into one Parcelable value. Every section is a plain nullable
 * field except profiles, whose getter creates an empty Profiles on first access. Two helpers walk
 * the educations and experiences sections through annimon Optional chains to reach the university
 * name and the title of their first segment, yielding null at any missing link. Parcelling writes
 * the ten sections in a fixed order, and the Parcel constructor reads them back in that same
 * order.
 */
package com.cynefen.mv_.model.dto.career;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.function.Function;
import com.annimon.stream.Optional;

public class Career implements Parcelable {

    private Profiles profiles;
    private Objective objective;
    private Experiences experiences;
    private Educations educations;
    private Skills skills;
    private Honors honors;
    private Works works;
    private Issues issues;
    private Hobbies hobbies;
    private Others others;

    public Others getOthers() {
        return others;
    }

    public void setOthers(Others others) {
        this.others = others;
    }

    public Hobbies getHobbies() {
        return hobbies;
    }

    public void setHobbies(Hobbies hobbies) {
        this.hobbies = hobbies;
    }

    /**
     * Lazily creates and stores an empty Profiles, so this getter never returns null, and
     * writeToParcel will then send that object even if nothing was filled in.
     */
    public Profiles getProfiles() {
        if (profiles == null) {
            profiles = new Profiles();
        }
        return profiles;
    }

    public void setProfiles(Profiles profiles) {
        this.profiles = profiles;
    }

    public Objective getObjective() {
        return objective;
    }

    public void setObjective(Objective objective) {
        this.objective = objective;
    }

    public Educations getEducations() {
        return educations;
    }

    /**
     * Optional view of educations for callers that chain instead of null-checking; it is absent
     * when the field is null.
     */
    public Optional<Educations> getEducationsOp() {
        return Optional.ofNullable(educations);
    }

    public void setEducations(Educations educations) {
        this.educations = educations;
    }

    public Experiences getExperiences() {
        return experiences;
    }

    public void setExperiences(Experiences experiences) {
        this.experiences = experiences;
    }

    public Works getWorks() {
        return works;
    }

    public void setWorks(Works works) {
        this.works = works;
    }

    public Honors getHonors() {
        return honors;
    }

    public void setHonors(Honors honors) {
        this.honors = honors;
    }

    public Issues getIssues() {
        return issues;
    }

    public void setIssues(Issues issues) {
        this.issues = issues;
    }

    public Skills getSkills() {
        return skills;
    }

    public void setSkills(Skills skills) {
        this.skills = skills;
    }

    /**
     * Each flatMap ends the chain at a null: missing educations, a missing first segment or a
     * missing university all give null. Otherwise the university's name is returned as is, so a
     * university named X yields X and a nameless one still yields null.
     */
    public String getLatestUniversity() {
        return Optional.ofNullable(educations)
                .flatMap(new Function<Educations, Optional<Educations.Segment>>() {
                    @Override
                    public Optional<Educations.Segment> apply(Educations educations) {
                        return Optional.ofNullable(educations.getFirstSegment());
                    }
                })
                .flatMap(new Function<Educations.Segment, Optional<University>>() {
                    @Override
                    public Optional<University> apply(Educations.Segment segment) {
                        return Optional.ofNullable(segment.getUniversity());
                    }
                })
                .map(new Function<University, String>() {
                    @Override
                    public String apply(University university) {
                        return university.getName();
                    }
                })
                .orElse(null);
    }

    /**
     * Same null-tolerant chain for experiences: returns the first segment's title, or null when
     * experiences or its first segment is missing.
     */
    public String getLatestExperience() {
        return Optional.ofNullable(experiences)
                .flatMap(new Function<Experiences, Optional<Experiences.Segment>>() {
                    @Override
                    public Optional<Experiences.Segment> apply(Experiences experiences) {
                        return Optional.ofNullable(experiences.getFirstSegment());
                    }
                })
                .map(new Function<Experiences.Segment, String>() {
                    @Override
                    public String apply(Experiences.Segment segment) {
                        return segment.getTitle();
                    }
                })
                .orElse(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract, because the Parcel constructor reads fields back by
        // position. Reordering, adding or removing a line here needs the same change there, or
        // later fields are read as the wrong type.
        dest.writeParcelable(this.profiles, flags);
        dest.writeParcelable(this.objective, flags);
        dest.writeParcelable(this.experiences, 0);
        dest.writeParcelable(this.educations, 0);
        dest.writeParcelable(this.skills, 0);
        dest.writeParcelable(this.honors, 0);
        dest.writeParcelable(this.works, 0);
        dest.writeParcelable(this.issues, 0);
        dest.writeParcelable(this.hobbies, 0);
        dest.writeParcelable(this.others, 0);
    }

    public Career() {
    }

    /**
     * Reads the sections in exactly the order writeToParcel wrote them, using each section class's
     * own class loader so its CREATOR can be found; a section written as null comes back null.
     */
    protected Career(Parcel in) {
        this.profiles = in.readParcelable(Profiles.class.getClassLoader());
        this.objective = in.readParcelable(Objective.class.getClassLoader());
        this.experiences = in.readParcelable(Experiences.class.getClassLoader());
        this.educations = in.readParcelable(Educations.class.getClassLoader());
        this.skills = in.readParcelable(Skills.class.getClassLoader());
        this.honors = in.readParcelable(Honors.class.getClassLoader());
        this.works = in.readParcelable(Works.class.getClassLoader());
        this.issues = in.readParcelable(Issues.class.getClassLoader());
        this.hobbies = in.readParcelable(Hobbies.class.getClassLoader());
        this.others = in.readParcelable(Others.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild Career objects and arrays from a Parcel,
     * delegating to the protected constructor.
     */
    public static final Creator<Career> CREATOR = new Creator<Career>() {
        public Career createFromParcel(Parcel source) {
            return new Career(source);
        }

        public Career[] newArray(int size) {
            return new Career[size];
        }
    };
}
