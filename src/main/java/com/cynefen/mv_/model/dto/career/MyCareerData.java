/*
 * Pairs a numeric row type with an untyped payload so a mixed list of career rows can be sorted
 * into display order. compareTo orders first by the type number. Within education, experience,
 * skill, honor, work and issue rows it then orders by the payload: dates are compared by month
 * through DateUtils.monthsBetween, and ids are compared as strings in reverse. For those six types
 * the payload must be the matching Segment class, or the cast in compareTo throws
 * ClassCastException.
 */
package com.cynefen.mv_.model.dto.career;

import com.cynefen.utils.DateUtils;

public class MyCareerData implements Comparable<MyCareerData> {

    /**
     * The codes are spaced so that numeric order gives layout order: a section title (x00) sorts
     * before its items (x01) and its add row (x02 or x03), and sections follow their hundreds
     * digit. For example, 5100, 5101 and 5103 come before 5200, while 4900 sorts ahead of
     * everything and 5001 comes next.
     */
    public interface Types {
        int TYPE_OBJECTIVE = 5001;
        int TYPE_SECTION_TITLE_EDUCATIONS = 5100;
        int TYPE_EDUCATION = 5101;
        int TYPE_ADD_EDUCATION = 5103;
        int TYPE_SECTION_TITLE_EXPERIENCES = 5200;
        int TYPE_EXPERIENCE = 5201;
        int TYPE_ADD_EXPERIENCE = 5202;
        int TYPE_SECTION_TITLE_SKILLS = 5400;
        int TYPE_SKILL = 5401;
        int TYPE_ADD_SKILL = 5403;
        int TYPE_SECTION_TITLE_HONORS = 5500;
        int TYPE_HONOR = 5501;
        int TYPE_ADD_HONOR = 5503;
        int TYPE_SECTION_TITLE_WORKS = 5600;
        int TYPE_WORK = 5601;
        int TYPE_ADD_WORK = 5603;
        int TYPE_SECTION_TITLE_ISSUES = 5700;
        int TYPE_ISSUE = 5701;
        int TYPE_ADD_ISSUE = 5703;
        int TYPE_SECTION_TITLE_HOBBIES = 5800;
        int TYPE_HOBBY = 5801;
        int TYPE_SECTION_TITLE_OTHERS = 5900;
        int TYPE_OTHER = 5901;
        int TYPE_VISTOR = 4900;
    }

    private int type;
    /**
     * The payload's class depends on type: compareTo casts it for six types and ignores it for the
     * rest.
     */
    private Object data;

    public MyCareerData(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int compareTo(MyCareerData another) {
        int result = 0;
        // Different types never compare equal; 5101 against 5103 gives -1, so every education row
        // precedes the add-education row.
        if (this.getType() != another.getType()) {
            result = this.getType() > another.getType() ? 1 : -1;
        } else {
            switch (this.getType()) {
                case Types.TYPE_EDUCATION:
                    Educations.Segment educationSegment = (Educations.Segment) this.getData();
                    Educations.Segment anotherEducationSegment = (Educations.Segment) another.getData();
                    // The end date decides first, and only when both end in the same month, or
                    // both are null, does the start date break the tie.
                    if (compareLongDateOnYearAndMonth(educationSegment.getEndDate(), anotherEducationSegment.getEndDate()) == 0) {
                        result = compareLongDateOnYearAndMonth(educationSegment.getStartDate(), anotherEducationSegment.getStartDate());
                    } else {
                        result = compareLongDateOnYearAndMonth(educationSegment.getEndDate(), anotherEducationSegment.getEndDate());
                    }
                    break;
                case Types.TYPE_EXPERIENCE:
                    Experiences.Segment experienceSegment = (Experiences.Segment) this.getData();
                    Experiences.Segment anotherExperienceSegment = (Experiences.Segment) another.getData();
                    if (compareLongDateOnYearAndMonth(experienceSegment.getEndDate(), anotherExperienceSegment.getEndDate()) == 0) {
                        result = compareLongDateOnYearAndMonth(experienceSegment.getStartDate(), anotherExperienceSegment.getStartDate());
                    } else {
                        result = compareLongDateOnYearAndMonth(experienceSegment.getEndDate(), anotherExperienceSegment.getEndDate());
                    }
                    break;
                case Types.TYPE_SKILL:
                    Skills.Segment skillSegment = (Skills.Segment) this.getData();
                    Skills.Segment anotherSkillSegment = (Skills.Segment) another.getData();
                    result = compareId(skillSegment.getId(), anotherSkillSegment.getId());
                    break;
                case Types.TYPE_HONOR:
                    Honors.Segment honorSegment = (Honors.Segment) this.getData();
                    Honors.Segment anotherHonorSegment = (Honors.Segment) another.getData();
                    result = compareLongDateOnYearAndMonth(honorSegment.getStartDate(), anotherHonorSegment.getStartDate());
                    break;
                case Types.TYPE_WORK:
                    Works.Segment workSegment = (Works.Segment) this.getData();
                    Works.Segment anotherWorkSegment = (Works.Segment) another.getData();
                    result = compareLongDateOnYearAndMonth(workSegment.getStartDate(), anotherWorkSegment.getStartDate());
                    break;
                case Types.TYPE_ISSUE:
                    Issues.Segment issueSegment = (Issues.Segment) this.getData();
                    Issues.Segment anotherIssueSegment = (Issues.Segment) another.getData();
                    result = compareId(issueSegment.getId(), anotherIssueSegment.getId());
                    break;
                // Any other pair of rows with the same type, such as two hobbies or two section
                // titles, compares as equal, so their relative order is left to the sort.
                default:
                    // 不做任何处理
            }
        }
        return result;
    }

    /**
     * 比较以年-月的形式来排序
     */
    private int compareLongDateOnYearAndMonth(Long date1, Long date2) {
        // Nulls sort first: a null date is less than any date, and two nulls are equal. For two
        // dates the result is only the sign of DateUtils.monthsBetween(date1, date2), so the
        // direction follows that helper's sign convention.
        int result = -1;
        if (date1 == null && date2 == null) {
            result = 0;
        } else if (date1 == null && date2 != null) {
            result = -1;
        } else if (date1 != null && date2 == null) {
            result = 1;
        } else {
            long monthsDifferent = DateUtils.monthsBetween(date1, date2);
            if (monthsDifferent < 0) {
                result = -1;
            } else if (monthsDifferent > 0) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * 根据ID来排序,假设ID越大,数据越新
     */
    private int compareId(String id1, String id2) {
        // Nulls follow the opposite rule from the date comparison: a null id sorts after any id.
        // Non-null ids are compared character by character with the sign flipped, so "b" against
        // "a" gives -1 and "b" comes first.
        int result = -1;
        if (id1 == null && id2 == null) {
            result = 0;
        } else if (id1 == null && id2 != null) {
            result = 1;
        } else if (id1 != null && id2 == null) {
            result = -1;
        } else {
            result = id1.compareTo(id2) * -1;
        }
        return result;
    }
}
