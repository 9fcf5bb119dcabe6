/*
 * Turns a career response into a flat list of typed rows and renders each row through the view
 * holder chosen by its numeric type. showCareer clears the list and lays out, in order, mutual
 * friends, educations, experiences, a summary row and a load-more row, then trailing tag,
 * evaluation, group and post rows, counting the trailing rows in trailingCount. onLoad then swaps
 * the summary and load-more rows for the remaining sections, inserted just above the trailing
 * rows. showSection appends a published-job row at the end. Listener, editable and visitor flags
 * are read when holders are created, so they must be set before the rows are built.
 */
package com.cynefen.adapter.career;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.holder.CareerEvaluationsClickedViewHolder;
import com.cynefen.adapter.connection.holder.CareerEvaluationsTitleViewHolder;
import com.cynefen.adapter.connection.holder.CareerEvaluationsViewHolder;
import com.cynefen.adapter.connection.holder.CareerGroupPostViewHolder;
import com.cynefen.adapter.connection.holder.CareerGroupViewHolder;
import com.cynefen.adapter.connection.holder.CareerPublishedJobCountViewHolder;
import com.cynefen.adapter.connection.holder.EmptyCareerViewHolder;
import com.cynefen.adapter.holder.career.CareerViewHolder;
import com.cynefen.adapter.holder.career.EducationHolder;
import com.cynefen.adapter.holder.career.ExperienceHolder;
import com.cynefen.adapter.holder.career.HonorHolder;
import com.cynefen.adapter.holder.career.IssueHolder;
import com.cynefen.adapter.holder.career.MutualFriendsHolder;
import com.cynefen.adapter.holder.career.OtherHolder;
import com.cynefen.adapter.holder.career.SectionSummaryHolder;
import com.cynefen.adapter.holder.career.SectionTitleHolder;
import com.cynefen.adapter.holder.career.SkillHolder;
import com.cynefen.adapter.holder.career.StringListHolder;
import com.cynefen.adapter.holder.career.TagHolder;
import com.cynefen.adapter.holder.career.ViewMoreHolder;
import com.cynefen.adapter.holder.career.WorksHolder;
import com.cynefen.career.CareerHelper;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.model.dto.career.PrivateSectionInfo;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.mv_.model.dto.career.Works;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.mv_.model.dto.connection.tag.Tag;
import com.cynefen.mv_.view2.CareerListView;
import com.cynefen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CareerAdapter extends RecyclerView.Adapter implements CareerListView {

    /**
     * Number of rows at the end of items that onLoad keeps below its inserted sections. showCareer
     * resets it to zero, and both showCareer and showSection raise it for every row they append
     * after the load-more row.
     */
    private int trailingCount;
    private List<CareerData> items;
    private Activity activity;
    private CareerView listener;
    /**
     * Horizontal space in pixels handed to the mutual friends holder.
     */
    private int itemWidth;
    private boolean editable;
    /**
     * Most recently created tag holder, kept so onSave can refresh it. It stays null until a 7001
     * row has been created.
     */
    private TagHolder tagsHolder;
    /**
     * The 7004 row from the latest showCareer, kept so getCount can find it by identity.
     */
    private CareerData evaluationItem;
    private Career career;
    private Long postCount;
    private Long groupCount;
    private boolean isVisitor;
    private boolean isFriend;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((CareerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public CareerAdapter(Activity activity) {
        this.items = new ArrayList<CareerData>();
        this.activity = activity;
        // Screen width minus the left and right margin dimensions. For example, a 1080 px screen
        // with 48 px margins on each side gives 984.
        itemWidth = ScreenUtils.getScreenWidth(this.activity) - this.activity.getResources()
                .getDimensionPixelSize(R.dimen.my_page_visitors_left_margin)
                - this.activity.getResources()
                .getDimensionPixelSize(R.dimen.my_page_visitors_right_margin);
    }

    public CareerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        // Stays null for a view type that no case below handles, and that null is what gets
        // returned.
        CareerViewHolder itemHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // View types: 5x00 are section titles, 5x01 are section entries
        switch (viewType) {
            case 5100:
                view = layoutInflater.inflate(R.layout.item_career_section_title, parent, false);
                itemHolder = new SectionTitleHolder(view);
                break;
            case 5101:
                view = layoutInflater.inflate(R.layout.item_career_two_line_text, parent, false);
                // editable and listener are read at creation time, so setEditable and setListener
                // only affect holders created after those calls.
                itemHolder = new EducationHolder(view, editable, listener);
                break;
            case 5200:
                view = layoutInflater.inflate(R.layout.item_career_section_title, parent, false);
                itemHolder = new SectionTitleHolder(view);
                break;
            case 5201:
                view = layoutInflater.inflate(R.layout.item_career_two_line_text, parent, false);
                itemHolder = new ExperienceHolder(view, editable, listener);
                break;
            case 5400:
                view = layoutInflater.inflate(R.layout.item_career_section_title, parent, false);
                itemHolder = new SectionTitleHolder(view);
                break;
            case 5401:
                view = layoutInflater.inflate(R.layout.item_career_single_line_text_with_into, parent, false);
                itemHolder = new SkillHolder(view, editable, listener);
                break;
            case 5500:
                view = layoutInflater.inflate(R.layout.item_career_section_title, parent, false);
                itemHolder = new SectionTitleHolder(view);
                break;
            case 5501:
                view = layoutInflater.inflate(R.layout.item_career_two_line_text, parent, false);
                itemHolder = new HonorHolder(view, editable, listener);
                break;
            case 5600:
                view = layoutInflater.inflate(R.layout.item_career_section_title, parent, false);
                itemHolder = new SectionTitleHolder(view);
                break;
            case 5601:
                view = layoutInflater.inflate(R.layout.item_career_two_line_text, parent, false);
                itemHolder = new WorksHolder(view, editable, listener);
                break;
            case 5700:
                view = layoutInflater.inflate(R.layout.item_career_section_title, parent, false);
                itemHolder = new SectionTitleHolder(view);
                break;
            case 5701:
                view = layoutInflater.inflate(R.layout.item_career_single_line_text_with_into, parent, false);
                itemHolder = new IssueHolder(view, editable, listener);
                break;
            case 5800:
                view = layoutInflater.inflate(R.layout.item_career_section_title, parent, false);
                itemHolder = new SectionTitleHolder(view);
                break;
            case 5801:
                view = layoutInflater.inflate(R.layout.item_career_single_line_text, parent, false);
                itemHolder = new StringListHolder(view, editable, listener);
                break;
            case 5900:
                view = layoutInflater.inflate(R.layout.item_career_section_title, parent, false);
                itemHolder = new SectionTitleHolder(view);
                break;
            case 5901:
                view = layoutInflater.inflate(R.layout.item_career_other, parent, false);
                itemHolder = new OtherHolder(view,editable);
                break;
            case 6000:
                view = layoutInflater.inflate(R.layout.item_career_private_info, parent, false);
                itemHolder = new SectionSummaryHolder(view,editable);
                break;
            case 6100:
                view = layoutInflater.inflate(R.layout.item_career_click_to_read_more, parent, false);
                itemHolder = new ViewMoreHolder(view, listener);
                break;
            case 7001:
                view = layoutInflater.inflate(R.layout.item_career_tags, parent, false);
                // Stored in tagsHolder as well, so onSave can reach this holder later.
                tagsHolder = new TagHolder(view, listener,isVisitor);
                itemHolder = tagsHolder;
                break;
            case 7007:
                view = layoutInflater.inflate(R.layout.item_my_career_space, parent, false);
                // 7007 is the spacer row placed before the educations title, before the group and
                // post rows, and before the published-job row.
                itemHolder = new EmptyCareerViewHolder(view);
                break;
            case 7002:
                view = layoutInflater.inflate(R.layout.item_career_evaluations_title, parent, false);
                itemHolder = new CareerEvaluationsTitleViewHolder(view);
                break;
            case 7003:
                view = layoutInflater.inflate(R.layout.item_career_evaluations, parent, false);
                itemHolder = new CareerEvaluationsViewHolder(view, listener,isVisitor);
                break;
            case 7004:
                view = layoutInflater.inflate(R.layout.item_career_evaluations_clicked, parent, false);
                itemHolder = new CareerEvaluationsClickedViewHolder(view, listener,isVisitor);
                break;
            case 7005:
                view = layoutInflater.inflate(R.layout.item_career_single_line_clickable_text, parent, false);
                itemHolder = new CareerGroupViewHolder(view, listener);
                break;
            case 7006:
                view = layoutInflater.inflate(R.layout.item_career_single_line_clickable_text, parent, false);
                itemHolder = new CareerGroupPostViewHolder(view, listener);
                break;
            case 8001:
                view = layoutInflater.inflate(R.layout.item_career_single_line_clickable_text, parent, false);
                itemHolder = new CareerPublishedJobCountViewHolder(view, listener);
                break;
            case 4900:
                view = layoutInflater.inflate(R.layout.item_mutual_friends, parent, false);
                itemHolder = new MutualFriendsHolder(view, listener, activity, itemWidth);
                break;
        }
        return itemHolder;
    }


    public void bindItemHolder(CareerViewHolder itemHolder, int position) {

        CareerData item = items.get(position);
        // Every holder made by createItemHolder is a CareerViewHolder, so binding just hands the
        // row's payload to its holder.
        itemHolder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored in CareerData doubles as the view type, so it must match a case in
        // createItemHolder.
        return items.get(position).getType();
    }

    public void setListener(CareerView listener) {
        this.listener = listener;
    }

    @Override
    public void showCareer(CareerApiVO careerApiVO, boolean isVisitor) {
        this.career = careerApiVO.getCareer();
        Connection connection = careerApiVO.getConnection();
        this.groupCount = careerApiVO.getGroupCount();
        this.postCount = careerApiVO.getPostCount();
        this.isVisitor = isVisitor;
        // Rebuilds from scratch: earlier rows and the trailing count are discarded before anything
        // is added.
        items.clear();
        trailingCount = 0;
        // For visitors isFriend is not updated and keeps its previous value.
        if (!isVisitor){
            this.isFriend = careerApiVO.getConnection().isFriend();
        }
        // The connection is read here whether or not the viewer is a visitor, so the response must
        // carry one.
        if (connection.getMutualFriends() != null && connection.getMutualFriends().size() > 0) {
            CareerData item = new CareerData(4900, connection);
            items.add(item);
        }

        // Show educations first
        if (CareerHelper.hasEducations(career)){
            // A spacer goes before the education title. The title row is added even when the
            // segment list is null or empty.
            items.add(new CareerData(7007, null));
            items.add(new CareerData(5100, null));
            if (career.getEducations().getSegments() != null && career.getEducations().getSegments().size() > 0){
                for (Educations.Segment segment : career.getEducations().getSegments()){
                    CareerData item = new CareerData(5101, segment);
                    items.add(item);
                }
            }
        }

        // Then show experiences
        if (CareerHelper.hasExperiences(career)){
            items.add(new CareerData(5200, null));
            if (career.getExperiences().getSegments() != null && career.getExperiences().getSegments().size() > 0) {
                for (Experiences.Segment segment : career.getExperiences().getSegments()){
                    CareerData item = new CareerData(5201, segment);
                    items.add(item);
                }
            }
        }

        if (CareerHelper.hasAnySection(career)) {
            // These counts feed the summary row. Each count is left unset when its segment list is
            // null; for hobbies and others, it is left unset when the first segment or its content
            // is null. The detailed rows for these sections are inserted later by onLoad, which
            // removes the 6000 and 6100 rows added here.
            PrivateSectionInfo info = new PrivateSectionInfo();
            // Then show counts summary view
            // skills count
            if (career.getSkills().getSegments() != null) info.setSkillCount(career.getSkills().getSegments().size());
            // honors count
            if (career.getHonors().getSegments() != null) info.setHonorCount(career.getHonors().getSegments().size());
            // works count
            if (career.getWorks().getSegments() != null) info.setWorkCount(career.getWorks().getSegments().size());
            // issues count
            if (career.getIssues().getSegments() != null) info.setIssueCount(career.getIssues().getSegments().size());
            // hobbies count
            if (career.getHobbies().getFirstSegment() != null && career.getHobbies().getFirstSegment().getContent() != null)
            {
                info.setHobbyCount(career.getHobbies().getFirstSegment().getContent().size());
            }
            // others count
            if (career.getOthers().getFirstSegment() != null && career.getOthers().getFirstSegment().getContent() != null)
            {
                info.setOtherCount(career.getOthers().getFirstSegment().getContent().size());
            }
            items.add(new CareerData(6000, info));
            // Then show load (more) button
            items.add(new CareerData(6100, null));
        }

        // A blank Tag is appended to the response's own tag list before the tag row is added. The
        // tag holder therefore sees one more entry than the response delivered. No tag row appears
        // when the list is null.
        com.annimon.stream.Optional tagOptional = com.annimon.stream.Optional.ofNullable(careerApiVO.getTags());
        if (tagOptional.isPresent()) {
            ((List) tagOptional.get()).add(new Tag());
            items.add(new CareerData(7001, careerApiVO));
            trailingCount += 1;
        }

        // The evaluation title row is always added and counted, carrying 0 when the response has
        // no count.
        if (careerApiVO.getEvaluationCount() != null) {
            items.add(new CareerData(7002, careerApiVO.getEvaluationCount()));
        } else {
            items.add(new CareerData(7002, Long.valueOf(0)));
        }
        trailingCount += 1;

        if (careerApiVO.getLatestEvaluation() != null) {
            items.add(new CareerData(7003, careerApiVO.getLatestEvaluation()));
            trailingCount += 1;
        }
        // Always added, after the latest evaluation if there is one. Its position is what getCount
        // reports.
        evaluationItem = new CareerData(7004, careerApiVO);
        items.add(evaluationItem);
        trailingCount += 1;

        // Three outcomes are possible. Both counts nonzero gives spacer, group, post (3 trailing).
        // Only groups gives spacer, group (2). Only posts gives spacer, post (2). Both zero adds
        // nothing. The counts are unboxed here, so both must be non-null.
        if (groupCount!=0) {
            items.add(new CareerData(7007, null));
            items.add(new CareerData(7005, groupCount));
            trailingCount += 2;
        }

        if (groupCount!=0 && postCount!=0) {
            items.add(new CareerData(7006, postCount));
            trailingCount += 1;
        }

        if (postCount!=0 && groupCount==0){
            items.add(new CareerData(7007, null));
            items.add(new CareerData(7006, postCount));
            trailingCount += 2;
        }
        notifyDataSetChanged();
    }

    @Override
    public void showSection(int publishedJobCount) {
        // Appended at the very end and counted as trailing, so a later onLoad still inserts its
        // sections above this row. A count of zero or less adds nothing.
        if (publishedJobCount>0){
            items.add(new CareerData(7007, null));
            items.add(new CareerData(8001, publishedJobCount));
            trailingCount += 2;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
        // Remove summary view
        for (CareerData item : items) {
            // The break is required: continuing a for-each after removing from the list would
            // throw ConcurrentModificationException. Only the first matching row is removed.
            if (item.getType() == 6000) {
                items.remove(item);
                break;
            }
        }
        // Remove load more view
        for (CareerData item : items) {
            if (item.getType() == 6100) {
                items.remove(item);
                break;
            }
        }

        // Show skills
        int desPos = items.size() - trailingCount;
        if (CareerHelper.hasSkills(career)) {
            items.add(desPos, new CareerData(5400, null));
            desPos += 1;
            // desPos advances after every insert, so entries keep their source order and each
            // later section follows this one.
            for (Skills.Segment segment : career.getSkills().getSegments()) {
                CareerData item = new CareerData(5401, segment);
                items.add(desPos++, item);
            }
        }
        // Show honors
        if (CareerHelper.hasHonors(career)) {
            items.add(desPos, new CareerData(5500, null));
            desPos += 1;
            for (Honors.Segment segment : career.getHonors().getSegments()) {
                CareerData item = new CareerData(5501, segment);
                items.add(desPos++, item);
            }
        }

        // Show works
        if (CareerHelper.hasWorks(career)) {
            items.add(desPos, new CareerData(5600, null));
            desPos += 1;
            for (Works.Segment segment : career.getWorks().getSegments()) {
                CareerData item = new CareerData(5601, segment);
                items.add(desPos++, item);
            }
        }

        // Show issues
        if (CareerHelper.hasIssues(career)) {
            items.add(desPos, new CareerData(5700, null));
            desPos += 1;
            for (Issues.Segment segment : career.getIssues().getSegments()) {
                CareerData item = new CareerData(5701, segment);
                items.add(desPos++, item);
            }
        }

        // Show hobbies
        if (CareerHelper.hasHobbies(career)) {
            items.add(desPos, new CareerData(5800, null));
            desPos += 1;
            // Hobbies get a single row carrying the whole content list of the first segment,
            // rather than one row per item.
            CareerData item = new CareerData(5801, career.getHobbies().getFirstSegment().getContent());
            items.add(desPos, item);
            desPos += 1;
        }

        // Show others
        if (CareerHelper.hasOthers(career)) {
            items.add(desPos, new CareerData(5900, null));
            desPos += 1;
            Others.Segment segment;
            // A missing first segment is replaced by an empty one, so the 5901 row always has a
            // payload.
            if (career.getOthers().getFirstSegment() != null) {
                segment = career.getOthers().getFirstSegment();
            } else {
                segment = new Others.Segment();
            }
            CareerData item = new CareerData(5901, segment);
            // Last insertion, so desPos is not advanced.
            items.add(desPos, item);
        }

        notifyDataSetChanged();
    }

    // Position of the evaluations entry
    @Override
    public int getCount() {
        // Returns -1 before showCareer has run, since the evaluation row is not in the list then.
        return items.indexOf(evaluationItem);
    }

    @Override
    public void setEditable(boolean editable) {
        // Only read in createItemHolder, so holders that already exist keep the value they were
        // built with.
        this.editable = editable;
    }

    public int getItemType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onSave() {
        // Needs a tag holder to have been created, because tagsHolder is null until a 7001 row is
        // shown.
        tagsHolder.refresh();
    }
}
