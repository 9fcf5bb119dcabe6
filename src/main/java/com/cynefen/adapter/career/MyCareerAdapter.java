/*
 * Turns a career record into one flat list of typed rows and shows them in a RecyclerView. Each
 * row's type picks both its layout and its holder in createHolder, and every holder receives the
 * whole row through BaseCareerHolder.bindData. Through its CareerDataView methods the adapter also
 * accepts edits: show* replaces a matching segment, update* appends a new row, and remove* deletes
 * one, with adds and replacements re-sorted into place by refresh. Education changes post an
 * EducationSegmentEvent carrying the current first education row, and objective changes post an
 * ObjectiveSegmentEvent. setListener must run before holders are created, because each editable
 * holder copies the listener when it is built.
 */
package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.holder.career.mycareer.BaseCareerHolder;
import com.cynefen.adapter.holder.career.mycareer.EducationCreateHolder;
import com.cynefen.adapter.holder.career.mycareer.EducationHolder;
import com.cynefen.adapter.holder.career.mycareer.ExperienceCreateHolder;
import com.cynefen.adapter.holder.career.mycareer.ExperienceHolder;
import com.cynefen.adapter.holder.career.mycareer.HobbyHolder;
import com.cynefen.adapter.holder.career.mycareer.HonorCreateHolder;
import com.cynefen.adapter.holder.career.mycareer.HonorHolder;
import com.cynefen.adapter.holder.career.mycareer.IssueCreateHolder;
import com.cynefen.adapter.holder.career.mycareer.IssueHolder;
import com.cynefen.adapter.holder.career.mycareer.ObjectiveHolder;
import com.cynefen.adapter.holder.career.mycareer.OthersHolder;
import com.cynefen.adapter.holder.career.mycareer.SectionTitleHolder;
import com.cynefen.adapter.holder.career.mycareer.SkillCreateHolder;
import com.cynefen.adapter.holder.career.mycareer.SkillHolder;
import com.cynefen.adapter.holder.career.mycareer.TextWarningAltHolder;
import com.cynefen.adapter.holder.career.mycareer.TextWarningHolder;
import com.cynefen.adapter.holder.career.mycareer.WorkCreateHolder;
import com.cynefen.adapter.holder.career.mycareer.WorksHolder;
import com.cynefen.event.EducationSegmentEvent;
import com.cynefen.event.ObjectiveSegmentEvent;
import com.cynefen.mv_.career.CareerEditView;
import com.cynefen.mv_.view2.CareerDataView;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Hobbies;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.model.dto.career.MyCareerData.Types;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.model.dto.career.Works;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCareerAdapter extends RecyclerView.Adapter implements CareerDataView {

    /**
     * The only backing list: adapter positions index straight into it, and all view types and
     * bound data are read from its rows.
     */
    private List<MyCareerData> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createHolder having built a BaseCareerHolder subclass for this row's
        // type.
        bindViewHolder((BaseCareerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Passed into each editable holder's constructor, so replacing it later does not reach holders
     * that already exist.
     */
    private CareerEditView listener;

    public MyCareerAdapter() {
    }

    /**
     * Chooses the layout and the holder class from viewType. Several types share a layout: every
     * TYPE_ADD_* row uses item_my_career_add_item, and the plain section titles use
     * item_my_career_section_title with a SectionTitleHolder that gets no listener.
     */
    public BaseCareerHolder createHolder(ViewGroup parent, int viewType) {
        View view = null;
        BaseCareerHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // 求职意向
            case Types.TYPE_OBJECTIVE:
                view = inflater.inflate(R.layout.item_my_career_objective, parent, false);
                holder = new ObjectiveHolder(view, listener);
                break;
            // Unlike the other section titles, the experience and education titles use their own
            // layouts and warning holders, and their rows carry Boolean data.
            case Types.TYPE_SECTION_TITLE_EXPERIENCES:
                view = inflater.inflate(R.layout.item_my_career_experience_title, parent, false);
                holder = new TextWarningAltHolder(view);
                break;
            case Types.TYPE_EXPERIENCE:
                view = inflater.inflate(R.layout.item_my_career_two_line_text, parent, false);
                holder = new ExperienceHolder(view, listener);
                break;
            case Types.TYPE_ADD_EXPERIENCE:
                view = inflater.inflate(R.layout.item_my_career_add_item, parent, false);
                holder = new ExperienceCreateHolder(view, listener);
                break;
            case Types.TYPE_SECTION_TITLE_SKILLS:
                view = inflater.inflate(R.layout.item_my_career_section_title, parent, false);
                holder = new SectionTitleHolder(view);
                break;
            case Types.TYPE_SKILL:
                view = inflater.inflate(R.layout.item_my_career_single_line_text_with_divider, parent, false);
                holder = new SkillHolder(view, listener);
                break;
            case Types.TYPE_ADD_SKILL:
                view = inflater.inflate(R.layout.item_my_career_add_item, parent, false);
                holder = new SkillCreateHolder(view, listener);
                break;
            case Types.TYPE_SECTION_TITLE_EDUCATIONS:
                view = inflater.inflate(R.layout.item_my_career_education_title, parent, false);
                holder = new TextWarningHolder(view);
                break;
            case Types.TYPE_EDUCATION:
                view = inflater.inflate(R.layout.item_my_career_two_line_text, parent, false);
                holder = new EducationHolder(view, listener);
                break;
            case Types.TYPE_ADD_EDUCATION:
                view = inflater.inflate(R.layout.item_my_career_add_item, parent, false);
                holder = new EducationCreateHolder(view, listener);
                break;
            case Types.TYPE_SECTION_TITLE_HONORS:
                view = inflater.inflate(R.layout.item_my_career_section_title, parent, false);
                holder = new SectionTitleHolder(view);
                break;
            case Types.TYPE_HONOR:
                view = inflater.inflate(R.layout.item_my_career_two_line_text, parent, false);
                holder = new HonorHolder(view, listener);
                break;
            case Types.TYPE_ADD_HONOR:
                view = inflater.inflate(R.layout.item_my_career_add_item, parent, false);
                holder = new HonorCreateHolder(view, listener);
                break;
            case Types.TYPE_SECTION_TITLE_WORKS:
                view = inflater.inflate(R.layout.item_my_career_section_title, parent, false);
                holder = new SectionTitleHolder(view);
                break;
            case Types.TYPE_WORK:
                view = inflater.inflate(R.layout.item_my_career_two_line_text, parent, false);
                holder = new WorksHolder(view, listener);
                break;
            case Types.TYPE_ADD_WORK:
                view = inflater.inflate(R.layout.item_my_career_add_item, parent, false);
                holder = new WorkCreateHolder(view, listener);
                break;
            case Types.TYPE_SECTION_TITLE_ISSUES:
                view = inflater.inflate(R.layout.item_my_career_section_title, parent, false);
                holder = new SectionTitleHolder(view);
                break;
            case Types.TYPE_ISSUE:
                view = inflater.inflate(R.layout.item_my_career_single_line_text_with_divider, parent, false);
                holder = new IssueHolder(view, listener);
                break;
            case Types.TYPE_ADD_ISSUE:
                view = inflater.inflate(R.layout.item_my_career_add_item, parent, false);
                holder = new IssueCreateHolder(view, listener);
                break;
            case Types.TYPE_SECTION_TITLE_HOBBIES:
                view = inflater.inflate(R.layout.item_my_career_section_title, parent, false);
                holder = new SectionTitleHolder(view);
                break;
            case Types.TYPE_HOBBY:
                view = inflater.inflate(R.layout.item_my_career_single_line_text, parent, false);
                holder = new HobbyHolder(view, listener);
                break;
            case Types.TYPE_SECTION_TITLE_OTHERS:
                view = inflater.inflate(R.layout.item_my_career_section_title, parent, false);
                holder = new SectionTitleHolder(view);
                break;
            case Types.TYPE_OTHER:
                view = inflater.inflate(R.layout.item_my_career_other, parent, false);
                holder = new OthersHolder(view, listener);
                break;
            default:
                break;
        }

        return holder;
    }

    public void bindViewHolder(BaseCareerHolder holder, int position) {
        // The holder gets the whole MyCareerData row, and its own class decides how to read
        // getData(): a segment, a Boolean or null.
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's Types constant, so every type placed in items needs a
        // matching case in createHolder.
        return items.get(position).getType();
    }

    public void setListener(CareerEditView listener) {
        this.listener = listener;
    }

    @Override
    public void showCareerData(CareerApiVO vo) {

        // The list is rebuilt from scratch, so rows added or edited through the other callbacks
        // before this call are discarded.
        items.clear();

        // Each section object from career is dereferenced without a null check; only the segment
        // lists and first segments below are tested for null.
        Career career = vo.getCareer();

        Objective.Segment firstObjectiveSegment = null;
        // Objective, hobbies and others always get exactly one row, and a missing first segment
        // becomes an empty Segment so their holders still bind non-null data.
        firstObjectiveSegment = career.getObjective().getFirstSegment() != null ? career.getObjective().getFirstSegment()
                : new Objective.Segment();
        items.add(new MyCareerData(Types.TYPE_OBJECTIVE, firstObjectiveSegment));

        // Title rows carry a Boolean flag that starts false. onCareerLoad and onCareerCancel
        // toggle it for this row, and onCareerRefresh and onCareerSave toggle it for the
        // TYPE_SECTION_TITLE_EDUCATIONS row.
        items.add(new MyCareerData(Types.TYPE_SECTION_TITLE_EXPERIENCES, false));
        // Every list section is built as a title row, one row per segment, and a trailing add row.
        // Two experience segments, for example, give four rows: title, experience, experience,
        // add.
        if (career.getExperiences().getSegments() != null && career.getExperiences().getSegments().size() > 0) {
            MyCareerData item;
            for (Experiences.Segment segment : career.getExperiences().getSegments()) {
                 item = new MyCareerData(Types.TYPE_EXPERIENCE, segment);
                items.add(item);
            }
        }
        // Add rows carry null data; the holder and listener alone decide what tapping them does.
        items.add(new MyCareerData(Types.TYPE_ADD_EXPERIENCE, null));


        // The skills, honors, works, issues, hobbies and others titles carry null data.
        items.add(new MyCareerData(Types.TYPE_SECTION_TITLE_SKILLS, null));
        if (career.getSkills().getSegments() != null && career.getSkills().getSegments().size() > 0) {
            MyCareerData item ;
            for (Skills.Segment segment : career.getSkills().getSegments()) {
                item = new MyCareerData(Types.TYPE_SKILL, segment);
                items.add(item);
            }
        }
        items.add(new MyCareerData(Types.TYPE_ADD_SKILL, null));

        items.add(new MyCareerData(Types.TYPE_SECTION_TITLE_EDUCATIONS, false));
        if (career.getEducations().getSegments() != null && career.getEducations().getSegments().size() > 0) {
            MyCareerData item ;
            for (Educations.Segment segment : career.getEducations().getSegments()) {
                item = new MyCareerData(Types.TYPE_EDUCATION, segment);
                items.add(item);
            }
        }
        items.add(new MyCareerData(Types.TYPE_ADD_EDUCATION, null));

        items.add(new MyCareerData(Types.TYPE_SECTION_TITLE_HONORS, null));
        if (career.getHonors().getSegments() != null && career.getHonors().getSegments().size() > 0) {
            MyCareerData item ;
            for (Honors.Segment segment : career.getHonors().getSegments()) {
                item = new MyCareerData(Types.TYPE_HONOR, segment);
                items.add(item);
            }
        }
        items.add(new MyCareerData(Types.TYPE_ADD_HONOR, null));

        items.add(new MyCareerData(Types.TYPE_SECTION_TITLE_WORKS, null));
        if (career.getWorks().getSegments() != null && career.getWorks().getSegments().size() > 0) {
            MyCareerData item ;
            for (Works.Segment segment : career.getWorks().getSegments()) {
                item = new MyCareerData(Types.TYPE_WORK, segment);
                items.add(item);
            }
        }
        items.add(new MyCareerData(Types.TYPE_ADD_WORK, null));

        items.add(new MyCareerData(Types.TYPE_SECTION_TITLE_ISSUES, null));
        if (career.getIssues().getSegments() != null && career.getIssues().getSegments().size() > 0) {
            MyCareerData item ;
            for (Issues.Segment segment : career.getIssues().getSegments()) {
                item = new MyCareerData(Types.TYPE_ISSUE, segment);
                items.add(item);
            }
        }
        items.add(new MyCareerData(Types.TYPE_ADD_ISSUE, null));


        items.add(new MyCareerData(Types.TYPE_SECTION_TITLE_HOBBIES, null));
        Hobbies.Segment hobbySegement = null;
        hobbySegement = career.getHobbies().getFirstSegment() != null ? career.getHobbies().getFirstSegment() : new Hobbies.Segment();
        MyCareerData hobbyData = new MyCareerData(Types.TYPE_HOBBY, hobbySegement);
        items.add(hobbyData);

        items.add(new MyCareerData(Types.TYPE_SECTION_TITLE_OTHERS, null));
        Others.Segment othersSegment = null;
        othersSegment = career.getOthers().getFirstSegment() != null ? career.getOthers().getFirstSegment() : new Others.Segment();
        MyCareerData othersData = new MyCareerData(Types.TYPE_OTHER, othersSegment);
        items.add(othersData);

        // With an empty career the list now holds 17 rows: 1 objective, a title and an add row for
        // each of the six list sections, and a title and content row each for hobbies and others.
        // Sorting then makes the final order follow MyCareerData's natural ordering.
        refresh();
    }

    /**
     * Finds the experience row whose segment id equals the given one and swaps in the new segment.
     * If no id matches, nothing changes and nothing is notified.
     */
    @Override
    public void showExperience(Experiences.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_EXPERIENCE) {
                if (((Experiences.Segment) item.getData()).getId().equals(segment.getId())) {
                    item.setData(segment);
                    refresh();
                    // Stops at the first matching row, so at most one row is replaced.
                    break;
                }
            }
        }
    }

    /**
     * Despite the name, this appends a new row without checking ids, so passing a segment that is
     * already listed adds a duplicate row.
     */
    @Override
    public void updateExperience(Experiences.Segment segment) {
        addItem(Types.TYPE_EXPERIENCE, segment);
    }

    /**
     * Deletes the first experience row whose segment id matches, and does nothing if none does.
     */
    @Override
    public void removeExperience(Experiences.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_EXPERIENCE) {
                if (((Experiences.Segment) item.getData()).getId().equals(segment.getId())) {
                    // The break right after remove matters, because continuing an enhanced for
                    // loop after removing from the list can throw ConcurrentModificationException.
                    items.remove(item);
                    // No re-sort is needed here, since a removal keeps the remaining rows in their
                    // relative order.
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Behaves like showExperience, and also posts the first education row so subscribers see the
     * current head of the education section.
     */
    @Override
    public void showEducation(Educations.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_EDUCATION) {
                if (((Educations.Segment) item.getData()).getId().equals(segment.getId())) {
                    item.setData(segment);
                    refresh();
                    // Posted after refresh, so getFirstEducation reads the newly sorted order.
                    de.greenrobot.event.EventBus.getDefault().post(new EducationSegmentEvent(getFirstEducation()));
                    break;
                }
            }
        }
    }

    @Override
    public void updateEducation(Educations.Segment segment) {
        // addItem sorts before the event below is built, so a newly added segment that sorts first
        // is the one posted.
        addItem(Types.TYPE_EDUCATION, segment);

        de.greenrobot.event.EventBus.getDefault().post(new EducationSegmentEvent(getFirstEducation()));
    }

    @Override
    public void removeEducation(Educations.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_EDUCATION) {
                if (((Educations.Segment) item.getData()).getId().equals(segment.getId())) {
                    items.remove(item);
                    notifyDataSetChanged();
                    // After the last education row is removed, getFirstEducation returns null and
                    // the event carries null.
                    de.greenrobot.event.EventBus.getDefault().post(new EducationSegmentEvent(getFirstEducation()));
                    break;
                }
            }
        }
    }

    /**
     * Collects education segments in display order into a new list; the segment objects are the
     * same ones the rows hold. The capacity of 4 is only a sizing hint.
     */
    @Override
    public List<Educations.Segment> getEducations() {
        List<Educations.Segment> result = new ArrayList<>(4);
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_EDUCATION) {
                result.add((Educations.Segment) item.getData());
            }
        }

        return result;
    }

    /**
     * Same id-matching replacement as showExperience, applied to skill rows.
     */
    @Override
    public void showSkill(Skills.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_SKILL) {
                if (((Skills.Segment) item.getData()).getId().equals(segment.getId())) {
                    item.setData(segment);
                    refresh();
                    break;
                }
            }
        }
    }

    @Override
    public void updateSkill(Skills.Segment segment) {
        // Appends a skill row with no duplicate check; refresh then sorts it into its section.
        addItem(Types.TYPE_SKILL, segment);
    }

    @Override
    public void removeSkill(Skills.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_SKILL) {
                if (((Skills.Segment) item.getData()).getId().equals(segment.getId())) {
                    items.remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Same id-matching replacement, applied to work rows.
     */
    @Override
    public void showWork(Works.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_WORK) {
                if (((Works.Segment) item.getData()).getId().equals(segment.getId())) {
                    item.setData(segment);
                    refresh();
                    break;
                }
            }
        }
    }

    @Override
    public void updateWork(Works.Segment segment) {
        addItem(Types.TYPE_WORK, segment);
    }

    /**
     * Removes the first work row with a matching id, using the same break-after-remove pattern as
     * removeExperience.
     */
    @Override
    public void removeWork(Works.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_WORK) {
                if (((Works.Segment) item.getData()).getId().equals(segment.getId())) {
                    items.remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Same id-matching replacement, applied to honor rows.
     */
    @Override
    public void showHonor(Honors.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_HONOR) {
                if (((Honors.Segment) item.getData()).getId().equals(segment.getId())) {
                    item.setData(segment);
                    refresh();
                    break;
                }
            }
        }
    }

    @Override
    public void updateHonor(Honors.Segment segment) {
        addItem(Types.TYPE_HONOR, segment);
    }

    @Override
    public void removeHonor(Honors.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_HONOR) {
                if (((Honors.Segment) item.getData()).getId().equals(segment.getId())) {
                    items.remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Same id-matching replacement, applied to issue rows.
     */
    @Override
    public void showIssue(Issues.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_ISSUE) {
                if (((Issues.Segment) item.getData()).getId().equals(segment.getId())) {
                    item.setData(segment);
                    refresh();
                    break;
                }
            }
        }
    }

    @Override
    public void updateIssue(Issues.Segment segment) {
        addItem(Types.TYPE_ISSUE, segment);
    }

    /**
     * Removes the first issue row with a matching id; nothing happens if none matches.
     */
    @Override
    public void removeIssue(Issues.Segment segment) {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_ISSUE) {
                if (((Issues.Segment) item.getData()).getId().equals(segment.getId())) {
                    items.remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void showHobby(Hobbies.Segment segment) {
        // updateItem ignores ids and replaces the first row of this type; showCareerData creates
        // only one hobby row.
        updateItem(Types.TYPE_HOBBY, segment);
    }

    @Override
    public void showOthers(Others.Segment segment) {
        updateItem(Types.TYPE_OTHER, segment);
    }

    @Override
    public void showObjective(Objective.Segment segment) {
        // There is only one objective row, so it is simply replaced; the event then carries the
        // given segment, not one read back from the list.
        updateItem(Types.TYPE_OBJECTIVE, segment);

        de.greenrobot.event.EventBus.getDefault().post(new ObjectiveSegmentEvent(segment));
    }

    /**
     * Returns null only when no objective row exists, for example before the first showCareerData.
     */
    @Override
    public Objective.Segment getObjective() {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_OBJECTIVE) {
                return (Objective.Segment) item.getData();
            }
        }
        return null;
    }

    /**
     * Returns the row objects themselves for experiences and educations, in display order, so
     * changing their data changes what the adapter shows.
     */
    @Override
    public List<MyCareerData> getCareerData() {
        List<MyCareerData> data = new ArrayList<>();
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_EXPERIENCE
                    || item.getType() == Types.TYPE_EDUCATION) {
                data.add(item);
            }
        }
        return data;
    }

    @Override
    public void onCareerRefresh() {
        // The loop has no break, so it notifies once per match. showCareerData creates only one
        // TYPE_SECTION_TITLE_EDUCATIONS row.
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_SECTION_TITLE_EDUCATIONS) {
                // This row's holder is the TextWarningHolder chosen in createHolder, which sees
                // the new Boolean on the rebind that follows.
                item.setData(true);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCareerLoad() {
        // Sets the experiences title flag; onCareerCancel clears it.
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_SECTION_TITLE_EXPERIENCES) {
                item.setData(true);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCareerSave() {
        // Clears the education title flag that onCareerRefresh sets.
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_SECTION_TITLE_EDUCATIONS) {
                item.setData(false);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCareerCancel() {
        // Clears the experiences title flag that onCareerLoad sets; it rebinds the list even when
        // the flag was already false.
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_SECTION_TITLE_EXPERIENCES) {
                item.setData(false);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新指定的Item，找到MyCareerData中type与给定类型一致的数据源，并更新为给定的数据
     * @param type
     * @param data
     */
    private void updateItem(int type, Object data) {
        // Only the first row of the given type changes, and the list is notified without being
        // re-sorted.
        for (MyCareerData item : items) {
            if (item.getType() == type) {
                item.setData(data);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The new row goes to the end first, and refresh then moves it into its section by sorting.
     */
    private void addItem(int type, Object data) {
        items.add(new MyCareerData(type, data));
        refresh();
    }

    private void refresh() {
        // Collections.sort is stable, so rows that compare as equal keep their current relative
        // order.
        Collections.sort(items);
        // Rebinds every row, because the sort may have moved any of them.
        notifyDataSetChanged();
    }

    /**
     * Reads the current list order, so it should be called after any sort; returns null when no
     * education row exists.
     */
    private Educations.Segment getFirstEducation() {
        for (MyCareerData item : items) {
            if (item.getType() == Types.TYPE_EDUCATION) {
                return (Educations.Segment) item.getData();
            }
        }
        return null;
    }

}
