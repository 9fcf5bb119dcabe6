/*
 * Names profile sections, each mapped to a lowercase string key. The honors constant is itself
 * lowercase, so code must write ProfileSection.honors.
 */
package com.cynefen.profile;

public enum ProfileSection {
    PROFILES("profiles"), EXPERIENCES("experiences"), EDUCATIONS("educations"), OBJECTIVE("objective"), WORKS("works"), SKILLS("skills"), honors("honors"), ISSUES("issues"), HOBBIES("hobbies"), OTHERS("others");

    private String value;

    ProfileSection(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
